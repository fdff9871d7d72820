/*
 * Shows RingtoneUtils.localeNames in a list and saves the tapped position under "lang" in
 * AppPreferences. When started with "fromSetting" true it only closes after the pick; otherwise it
 * opens HomeActivity first.
 */
package com.valteza.mynameringtonemaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valteza.mynameringtonemaker.R;

import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.RingtoneUtils;

/**
 * Lists RingtoneUtils.localeNames; a pick is stored as the index "lang" into RingtoneUtils.locales.
 */
public class LanguagesListActivity extends BaseActivity {

    /**
     * Read once in onCreate; a missing extra counts as false, which takes the first-start path to
     * HomeActivity.
     */
    public boolean fromSetting;
    public AppPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_languages_list);
        fromSetting = getIntent().getBooleanExtra("fromSetting", false);
        preferences = new AppPreferences(this);
        ListView languageList = findViewById(R.id.lvLanguages);
        languageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, RingtoneUtils.localeNames));
        languageList.setOnItemClickListener(this::onLanguageClick);
    }

    private void onLanguageClick(AdapterView<?> parent, View view, int position, long id) {
        // CreateNameRingtoneActivity uses this value as the language spinner's first selection,
        // and both lists show RingtoneUtils.localeNames, so position 3 here selects the fourth
        // language there.
        preferences.putInt("lang", position);
        // From the settings the list only closes; on the first start it leads home.
        if (!fromSetting) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }
}
