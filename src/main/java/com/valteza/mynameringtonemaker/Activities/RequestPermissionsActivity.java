package com.valteza.mynameringtonemaker.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.a;
import java.util.HashMap;

public class RequestPermissionsActivity extends Activity {

    /**
     * Static, so entries outlive each activity instance; it starts empty, so get returns null for
     * unset keys.
     */
    public static HashMap<String, String> permissionLabels;

    public Intent launchIntent;

    static {
        permissionLabels = new HashMap<>();
    }

    // click handler for the dialog's first button
    public static void onFirstDialogButton(RequestPermissionsActivity activity, a dialog, View view) {
        // Static handler has no this, so activity must be non-null.
        activity.openAppSettings(dialog, view);
    }

    // click handler for the dialog's second button
    public static void onSecondDialogButton(RequestPermissionsActivity activity, a dialog, View view) {
        activity.dismissAndFinish(dialog, view);
    }
}
