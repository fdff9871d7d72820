/*
 * Host tests of making a name ringtone. create fills the form, clicks Create, builds the maker
 * screen from the intent that the form started, and drains the main looper so that speaking and
 * writing finish. returnToForm hands the maker's result code back to the form and returns the
 * success dialog. The tests cover a name mixed over a track, a name with no track, empty text, and
 * a speech file that cannot be written.
 */
package com.valteza.mynameringtonemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.valteza.mynameringtonemaker.activities.CreateNameRingtoneActivity;
import com.valteza.mynameringtonemaker.activities.CreatedRingtoneActivity;
import com.valteza.mynameringtonemaker.activities.PreCreateNameRingtonePlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import host.HostTest;
import host.Probe;
import unnamed.RingtoneUtils;

/** Making a name ringtone: the form, the synthesis, the written file and the success dialog. */
public class CreateNameRingtoneTest extends HostTest {

    private CreateNameRingtoneActivity form;
    /**
     * Stays null when the form starts no maker screen.
     */
    private PreCreateNameRingtonePlayActivity maker;

    /** Fills the form, clicks Create and lets the next screen speak and write the ringtone. */
    private void create(String text, String language, String track) {
        form = Robolectric.buildActivity(CreateNameRingtoneActivity.class).setup().get();
        form.etName.setText(text);
        // Spinners are set by the index of the shown name in the RingtoneUtils arrays, so "None"
        // picks the no-track entry.
        form.spLanguage.setSelection(Arrays.asList(RingtoneUtils.localeNames).indexOf(language));
        form.spMusic.setSelection(Arrays.asList(RingtoneUtils.ringtoneNames).indexOf(track));
        form.findViewById(R.id.btnCreate).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        // Null when the form refused the input.
        if (next != null) {
            maker = Robolectric.buildActivity(PreCreateNameRingtonePlayActivity.class, next).setup().get();
            // Idling runs the posted runnables, from the finished speech file to the written
            // ringtone.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Hands the maker's result back to the form and returns the dialog that it shows. */
    private Dialog returnToForm() {
        assertTrue(maker.isFinishing());
        // The form's own pending request intent carries the maker's result code back to it.
        shadowOf(form).receiveResult(shadowOf(form).peekNextStartedActivityForResult().intent,
                shadowOf(maker).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private File saved(String name) {
        return new File(RingtoneUtils.getSaveDirectory(form), name);
    }

    @Test
    public void nameOverTrackIsMixed() {
        create("Alice", "English", "Flute");
        File ringtone = saved("Alice.mp3");
        File speech = new File(RingtoneUtils.getTextSpeechDirectory(form), "Alice.wav");
        // The track outlasts the spoken name, so the mix is longer than the speech alone.
        assertTrue(Probe.durationMs(ringtone.getPath()) > Probe.durationMs(speech.getPath()));

        Dialog dialog = returnToForm();
        // OK closes the dialog and leaves the form open.
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(form.isFinishing());
    }

    @Test
    public void noTrackGivesSpeechAlone() throws Exception {
        create("Bob", "French", "None");
        // Choosing French sets the speech engine's language to fr-FR.
        assertEquals("fr-FR", shadowOf(maker.textToSpeech).getCurrentLanguage().toLanguageTag());
        File speech = new File(RingtoneUtils.getTextSpeechDirectory(form), "Bob.wav");
        // With no track, the saved ringtone is a byte-for-byte copy of the speech file and keeps
        // its ".wav" extension.
        assertArrayEquals(Files.readAllBytes(speech.toPath()), Files.readAllBytes(saved("Bob.wav").toPath()));

        // My Creation opens the created list, flagged as coming from creation, and finishes the
        // form.
        returnToForm().findViewById(R.id.btnMyCreation).performClick();
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(CreatedRingtoneActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isFromCreate", false));
        assertTrue(form.isFinishing());
    }

    @Test
    public void emptyTextIsRefused() {
        create("", "English", "Flute");
        assertEquals(form.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast());
        assertNull(maker);
        // Nothing was saved.
        assertEquals(0, new File(RingtoneUtils.getSaveDirectory(form)).list().length);
    }

    @Test
    public void synthesisErrorShowsItsMessage() {
        // A plain activity serves only as a context for finding the speech folder before the form
        // exists.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // A folder where the speech file should go: the engine can't write it.
        assertTrue(new File(RingtoneUtils.getTextSpeechDirectory(home), "Carol.wav").mkdirs());
        create("Carol", "English", "None");
        assertEquals("Error ", ShadowToast.getTextOfLatestToast());
        // The maker stays open after the error, and nothing is saved.
        assertFalse(maker.isFinishing());
        assertEquals(0, new File(RingtoneUtils.getSaveDirectory(form)).list().length);
    }
}
