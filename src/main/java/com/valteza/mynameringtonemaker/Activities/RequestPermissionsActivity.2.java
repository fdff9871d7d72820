package com.valteza.mynameringtonemaker.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.a;

public class RequestPermissionsActivity extends Activity {
    public Intent launchIntent;

    private void openAppSettings(a dialog, View view) {
        String PACKAGE_NAME = "com.valteza.mynameringtonemaker";
        // Settings expects a "package:" URI naming the app whose details page opens.
        Intent infoAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PACKAGE_NAME));
        // Request code 20 tags the result delivered on return from settings.
        startActivityForResult(infoAppSettings, 20);
        dialog.dismiss();
    }

    private void dismissAndFinish(a dialog, View view) {
        dialog.dismiss();
        finish();
    }

}
