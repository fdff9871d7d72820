package com.valteza.mynameringtonemaker.activities;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;
import android.widget.Toast;

import com.valteza.mynameringtonemaker.R;

import java.io.File;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.RingtoneUtils;

/**
 * Speaks the text to a file in RingtoneUtils.getTextSpeechDirectory; its SpeakProgressListener
 * then writes the ringtone, and this screen returns RESULT_OK to CreateNameRingtoneActivity.
 */
public class PreCreateNameRingtonePlayActivity extends BaseActivity {

    /** The text being made into a ringtone; it also names the files. */
    public static String ringtoneText;

    public String outputDirectory;
    /** The voice's volume in the mix with the background track. */
    public float streamVolume = 2.0f;
    public TextToSpeech textToSpeech;
    /** The background track, an index into RingtoneUtils.ringtoneNames. */
    public int musicIndex;
    public Locale locale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_create_name_ringtone_play);
        ringtoneText = getIntent().getStringExtra("text");
        locale = RingtoneUtils.locales[getIntent().getIntExtra("language", 0)];
        musicIndex = getIntent().getIntExtra("music", 0);
        outputDirectory = RingtoneUtils.getSaveDirectory(this);
        ((TextView) findViewById(R.id.tvText)).setText(ringtoneText);
        textToSpeech = new TextToSpeech(getApplicationContext(), this::onInit, RingtoneUtils.ttsPackage);
    }

    private void onInit(int status) {
        if (status == TextToSpeech.ERROR) {
            showMessage(this, getString(R.string.somthing_went_wrong));
            return;
        }
        textToSpeech.setLanguage(locale);
        File speech = new File(RingtoneUtils.getTextSpeechDirectory(this), ringtoneText + ".wav");
        textToSpeech.setOnUtteranceProgressListener(new SpeakProgressListener(this, speech.getPath()));
        textToSpeech.synthesizeToFile(ringtoneText, new Bundle(), speech, ringtoneText);
    }

    public static void showMessage(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
