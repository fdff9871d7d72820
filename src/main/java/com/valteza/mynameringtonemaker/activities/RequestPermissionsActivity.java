package com.valteza.mynameringtonemaker.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Trace;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.valteza.mynameringtonemaker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Must be started with extras; any "previous_intent" value must be an Intent, or the cast throws.
 */
public class RequestPermissionsActivity extends Activity {

    /**
     * Static, so entries outlive each activity instance; it starts empty, so get returns null for
     * unset keys.
     */
    // Permission names mapped to their labels; the keys are the permissions to request.
    public static HashMap<String, String> permissionLabels;

    public Intent launchIntent;

    static {
        permissionLabels = new HashMap<>();
    }

    // click handler for the dialog's settings button
    public static void onSettingsButton(RequestPermissionsActivity activity, AlertDialog dialog, View view) {
        // Static handler has no this, so activity must be non-null.
        activity.openAppSettings(dialog, view);
    }

    // click handler for the dialog's close button
    public static void onCloseButton(RequestPermissionsActivity activity, AlertDialog dialog, View view) {
        activity.dismissAndFinish(dialog, view);
    }

    private void openAppSettings(AlertDialog dialog, View view) {
        String PACKAGE_NAME = "com.valteza.mynameringtonemaker";
        // Settings expects a "package:" URI naming the app whose details page opens.
        Intent infoAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PACKAGE_NAME));
        // Request code 20 tags the result delivered on return from settings.
        startActivityForResult(infoAppSettings, 20);
        dialog.dismiss();
    }

    private void dismissAndFinish(AlertDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initPermissionLabels();

        // Intent to launch once the permission flow is done
        launchIntent =  (Intent) getIntent().getExtras().get("previous_intent");

        requestMissingPermissions();
    }

    /** The permissions the app asks for at start: the storage it reads songs from and saves to. */
    public static void initPermissionLabels() {
        permissionLabels.put(Manifest.permission.READ_EXTERNAL_STORAGE, "Read storage");
        permissionLabels.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "Write storage");
    }

    /**
     * When a permission of permissionLabels is missing, starts this screen; once all are granted
     * it brings the caller back.
     */
    public static void checkPermissions(Activity activity) {
        initPermissionLabels();
        for (String permission : permissionLabels.keySet()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                Intent previous = new Intent(activity, activity.getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(new Intent(activity, RequestPermissionsActivity.class)
                        .putExtra("previous_intent", previous));
                return;
            }
        }
    }

    /** All granted: back to launchIntent. Else the dialog that opens the settings or gives up. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> refused = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissionLabels.get(permissions[i]));
            }
        }
        if (refused.isEmpty()) {
            startActivity(launchIntent);
            finish();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.permission_title)
                .setMessage(getString(R.string.permission_message, String.join(", ", refused)))
                .setPositiveButton(R.string.permission_settings, null)
                .setNegativeButton(R.string.permission_close, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> onSettingsButton(this, dialog, view));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(view -> onCloseButton(this, dialog, view));
    }

    /** Back from the app's settings (request 20): asks again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            requestMissingPermissions();
        }
    }
}
