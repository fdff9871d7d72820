package com.valteza.mynameringtonemaker.activities;

import android.app.Activity;
import android.os.Trace;
import java.util.HashMap;
import java.util.Set;

public class RequestPermissionsActivity extends Activity {
	// Permission names mapped to their labels; the keys are the permissions to request.
	public static HashMap<String, String> permissionLabels;

	/**
	 * permissionLabels must be assigned before this runs.
	 */
	public final void requestMissingPermissions() {
		Set<String> keys;
		String[] permissions;
		Trace.beginSection("requestPermissions");
		keys = permissionLabels.keySet();

		permissions = keys.toArray(new String[keys.size()]);

		// Request code 1 comes back in onRequestPermissionsResult to identify this request.
		requestPermissions(permissions, 1);

		Trace.endSection();
	}

}
