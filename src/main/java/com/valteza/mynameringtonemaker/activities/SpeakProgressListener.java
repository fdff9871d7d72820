/*
 * Listens for text-to-speech progress and, when an utterance finishes, posts a runnable to the
 * activity's UI thread that writes the ringtone file for the stored path; on error it posts one
 * that shows an error message. The posted runnables call back into this listener through its
 * static methods, which then use the activity's shared fields.
 */
package com.valteza.mynameringtonemaker.activities;

import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import unnamed.RingtoneFileWriter;
import unnamed.ShowErrorRunnable;
import unnamed.ShowSavedRunnable;

public class SpeakProgressListener extends UtteranceProgressListener {

    public final PreCreateNameRingtonePlayActivity activity;
    public final String path;

    public SpeakProgressListener(PreCreateNameRingtonePlayActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    // Called from the UI-thread runnable posted in onDone
    public static void saveRingtone(SpeakProgressListener listener, String path) {
        listener.writeRingtoneFile(path);
    }

    // Called from the UI-thread runnable posted in onError
    public static void showError(SpeakProgressListener listener) {
        listener.showErrorMessage();
    }

    private void writeRingtoneFile(String path) {
        PreCreateNameRingtonePlayActivity activity = this.activity;
        // The text comes from a static field on the activity, so it is whatever text is current
        // when this runs.
        new RingtoneFileWriter(activity, PreCreateNameRingtonePlayActivity.ringtoneText, activity.outputDirectory, path, activity.streamVolume).write();
        Log.println(Log.ASSERT, "save", "OnDone , file written...............");
    }

    private void showErrorMessage() {
        PreCreateNameRingtonePlayActivity.showMessage(activity, "Error ");
    }

    @Override
    public void onDone(String utteranceId) {
        activity.runOnUiThread(new ShowSavedRunnable(this, path));
        // Stopping the engine discards any further queued speech, and the file write is already
        // posted so it still runs.
        activity.textToSpeech.stop();
    }

    @Override
    @Deprecated
    public void onError(String utteranceId) {
        activity.runOnUiThread(new ShowErrorRunnable(this));
    }

    @Override
    public void onStart(String utteranceId) {
    }
}
