package com.valteza.mynameringtonemaker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.util.HashMap;

/**
 * Must be started with extras; any "previous_intent" value must be an Intent, or the cast throws.
 */
public class RequestPermissionsActivity extends Activity {

    public Intent launchIntent;

    public static HashMap<String, String> permissionLabels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initPermissionLabels();

        // Intent to launch once the permission flow is done
        launchIntent =  (Intent) getIntent().getExtras().get("previous_intent");

        requestMissingPermissions();
    }

}
