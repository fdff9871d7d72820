/*
 * Shows the settings layout, and a tap on the language row opens LanguagesListActivity with the
 * boolean extra "fromSetting" set to true.
 */
package com.valteza.mynameringtonemaker.activities;

import android.content.Intent;
import android.os.Bundle;

import com.valteza.mynameringtonemaker.R;

import unnamed.BaseActivity;

/** The settings: the language, chosen in LanguagesListActivity. */
public class SettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.rlLanguage).setOnClickListener(view -> {
            Intent intent = new Intent(this, LanguagesListActivity.class);
            // The receiving activity can read this flag to tell a visit from settings apart.
            intent.putExtra("fromSetting", true);
            startActivity(intent);
        });
    }
}
