package com.valteza.mynameringtonemaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.valteza.mynameringtonemaker.R;

import unnamed.AdSettings;
import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.RingtoneUtils;

/**
 * Home's first tile: the text to speak, its language and a background track. Create hands them to
 * PreCreateNameRingtonePlayActivity; once the ringtone is written the success dialog shows here.
 */
public class CreateNameRingtoneActivity extends BaseActivity {

    /** The ad step that runs before the success dialog. */
    public AdSettings appSettings;
    public EditText etName;
    public Spinner spLanguage;
    public Spinner spMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_name_ringtone);
        appSettings = AdSettings.getInstance();
        etName = findViewById(R.id.etName);
        spLanguage = findViewById(R.id.spLanguage);
        spLanguage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, RingtoneUtils.localeNames));
        // The app's own language is the first choice.
        spLanguage.setSelection(new AppPreferences(this).getInt("lang"));
        spMusic = findViewById(R.id.spMusic);
        spMusic.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, RingtoneUtils.ringtoneNames));
        findViewById(R.id.btnCreate).setOnClickListener(v -> createRingtone());
    }

    private void createRingtone() {
        String text = etName.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.enter_name, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, PreCreateNameRingtonePlayActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("language", spLanguage.getSelectedItemPosition());
        intent.putExtra("music", spMusic.getSelectedItemPosition());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK comes once the ringtone file is written.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            new CreateNameRingtoneActivity$SuccessDialogRunnable(this).run();
        }
    }
}
