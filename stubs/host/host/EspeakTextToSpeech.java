package host;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Part of the Robolectric host: stands in for the device's text-to-speech engine. The engine
 * reports ready (onInit SUCCESS) after it binds, and synthesizeToFile writes the spoken text with
 * Debian's espeak-ng in the set language, then reports onStart and onDone, or onError when espeak
 * wrote no file, to the app's UtteranceProgressListener. Reports come through the main looper.
 */
@Implements(TextToSpeech.class)
public class EspeakTextToSpeech extends ShadowTextToSpeech {

    @RealObject
    private TextToSpeech realTextToSpeech;

    @Implementation
    @Override
    protected int initTts() {
        TextToSpeech.OnInitListener listener = ReflectionHelpers.getField(realTextToSpeech, "mInitListener");
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(TextToSpeech.SUCCESS));
        }
        return TextToSpeech.SUCCESS;
    }

    @Implementation
    @Override
    protected int synthesizeToFile(CharSequence text, Bundle params, File file, String utteranceId) {
        Locale language = getCurrentLanguage() != null ? getCurrentLanguage() : Locale.getDefault();
        if (file.isFile()) {
            file.delete();
        }
        boolean written;
        try {
            Process espeak = new ProcessBuilder("espeak-ng", "-v", language.toLanguageTag(), "-w", file.getPath(), "--stdin")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            try (OutputStream in = espeak.getOutputStream()) {
                in.write(text.toString().getBytes(StandardCharsets.UTF_8));
            }
            // espeak-ng exits 0 even when it can't write the file, so the file itself tells.
            written = espeak.waitFor() == 0 && file.isFile() && file.length() > 0;
        } catch (IOException | InterruptedException e) {
            written = false;
        }
        UtteranceProgressListener listener = getUtteranceProgressListener();
        if (listener != null) {
            boolean done = written;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (done) {
                    listener.onStart(utteranceId);
                    listener.onDone(utteranceId);
                } else {
                    listener.onError(utteranceId, TextToSpeech.ERROR_OUTPUT);
                }
            });
        }
        return TextToSpeech.SUCCESS;
    }
}
