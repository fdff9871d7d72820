/*
 * Tests the ringtone editor from start to finish. ffmpeg makes each tone once, from an audio
 * source description, into a cache in the temp folder; the tone is then copied into the device's
 * Music folder. open starts the editor with an EDIT intent and waits for the waveform to load.
 * Tests then type into the hour, minute and second fields, press the plus, minus and zoom buttons,
 * drag the markers, and save through FileSaveDialog. Probe measures the saved file's duration. The
 * controller and activity fields are set by open. tick advances the main looper by 20 ms so that
 * posted updates to the fields and toasts appear.
 */
package com.valteza.mynameringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.valteza.mynameringtonemaker.activities.CreatedRingtoneActivity;
import com.valteza.mynameringtonemaker.activities.RingtoneEditActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import host.HostTest;
import host.Probe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import unnamed.FileSaveDialog;
import unnamed.RingtoneUtils;

/** The editor: opening a song, its time fields and buttons, play, and saving a cut. */
public class RingtoneEditActivityTest extends HostTest {

    /**
     * Cache for generated songs in the system temp folder, kept between runs so that ffmpeg only
     * runs for missing names.
     */
    static final File MADE = new File(System.getProperty("java.io.tmpdir"), "edit-songs");

    ActivityController<RingtoneEditActivity> controller;
    RingtoneEditActivity activity;

    /** A song that ffmpeg makes from a lavfi source, in the device's Music folder. */
    File song(String name, String source) throws Exception {
        MADE.mkdirs();
        File made = new File(MADE, name);
        if (!made.exists()) {
            // ffmpeg writes to a "part-" file that is then renamed, so an interrupted run cannot
            // leave a partial file under the cached name.
            File part = new File(MADE, "part-" + name);
            new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", source,
                    part.getPath()).inheritIO().start().waitFor();
            part.renameTo(made);
        }
        File song = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), name);
        // Files.copy throws if the song already exists in Music, so each test copies a given name
        // only once.
        Files.copy(made.toPath(), song.toPath());
        return song;
    }

    /** Opens a 75 s tone as AllMusicActivity does. */
    RingtoneEditActivity open(String ext) throws Exception {
        File song = song("tone." + ext, "sine=duration=75");
        return open(song, Uri.parse(song.getPath()));
    }

    /** Opens the song with this data, and waits until its waveform shows. */
    RingtoneEditActivity open(File song, Uri data) throws Exception {
        Intent intent = new Intent("android.intent.action.EDIT", data)
                .setClass(RuntimeEnvironment.getApplication(), RingtoneEditActivity.class)
                .putExtra("endtime", RingtoneUtils.getDurationString(song.getPath()));
        controller = Robolectric.buildActivity(RingtoneEditActivity.class, intent).setup();
        activity = controller.get();
        waitForWaveform();
        return activity;
    }

    void waitForWaveform() throws InterruptedException {
        // Polls up to 1000 times at 20 ms, about 20 s, idling the main looper on each pass. The
        // final tick lets updates posted after loading run.
        for (int i = 0; i < 1000 && !activity.waveform.isInitialized(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tick();
    }

    void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    String time(boolean start) {
        // For a 75 s tone, the end fields read "00:01:15".
        EditText[] f = start ? new EditText[]{activity.startHoursEdit, activity.startMinutesEdit, activity.startSecondsEdit}
                : new EditText[]{activity.endHoursEdit, activity.endMinutesEdit, activity.endSecondsEdit};
        return f[0].getText() + ":" + f[1].getText() + ":" + f[2].getText();
    }

    /** Types two digits into a time field, as the user does. */
    void type(EditText field, String digits) {
        field.requestFocus();
        field.setText(digits);
        tick();
    }

    /** Start 00:00:ss, end 00:00:ee. */
    void select(String start, String end) {
        // The end minutes are set to 00 first, since a freshly opened 75 s tone ends at 00:01:15.
        // For example, select("10", "40") gives a cut from 10 s to 40 s, which is 30 s long.
        type(activity.startSecondsEdit, start);
        type(activity.endMinutesEdit, "00");
        type(activity.endSecondsEdit, end);
    }

    /** Save, then the dialog's title and kind. */
    void save(String title, int kind) {
        activity.saveButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FileSaveDialog);
        ((EditText) dialog.findViewById(R.id.filename)).setText(title);
        ((RadioButton) dialog.findViewById(new int[]{R.id.kind_ringtone, R.id.kind_alarm, R.id.kind_notification}[kind])).setChecked(true);
        dialog.findViewById(R.id.save).performClick();
        tick();
    }

    File saved(String name) {
        // Where the editor writes a saved cut.
        return new File(RingtoneUtils.getSaveDirectory(activity), name);
    }

    void cutTwice(String ext) throws Exception {
        open(ext);
        // A fresh 75 s tone shows 00:00:00 to 00:01:15, and the info line begins with the
        // upper-case extension and a 44100 Hz rate.
        assertEquals("00:00:00", time(true));
        assertEquals("00:01:15", time(false));
        assertTrue(activity.infoView.getText().toString().startsWith(ext.toUpperCase() + ", 44100 Hz, "));
        select("10", "40");
        assertEquals("00:00:30", activity.totalDurationView.getText().toString());
        save("Cut1", 0);
        // The saved 10-to-40 s cut must last 30 000 ms, within 300 ms. Saving again under the same
        // title adds " (1)" before the extension instead of overwriting.
        assertEquals(30000, Probe.durationMs(saved("Cut1." + ext).getPath()), 300);
        save("Cut1", 0);
        assertTrue(saved("Cut1 (1)." + ext).isFile());
    }

    @Test
    public void mp3OpensAndCutsTwiceThenShowsCreations() throws Exception {
        cutTwice("mp3");
        Dialog success = ShadowDialog.getLatestDialog();
        // Confirming the success dialog after the save opens the list of created ringtones.
        success.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        tick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreatedRingtoneActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wavOpensAndCutsTwice() throws Exception {
        cutTwice("wav");
    }

    @Test
    public void aFileUriOpensTheSong() throws Exception {
        File song = song("tone.mp3", "sine=duration=75");
        open(song, Uri.fromFile(song));
        assertEquals("00:01:15", time(false));
    }

    @Test
    public void wavKeepsItsWaveformWhenTheConfigurationChanges() throws Exception {
        open("wav");
        // Calling onConfigurationChanged with the current configuration must not clear the loaded
        // waveform.
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        assertTrue(activity.waveform.isInitialized());
    }

    @Test
    public void aCutAcrossTheFirstHourKeepsItsHours() throws Exception {
        // 3630 s is one hour and 30 s. The 8000 Hz source sample rate keeps the generated file
        // smaller.
        File song = song("hour.mp3", "sine=duration=3630:sample_rate=8000");
        open(song, Uri.parse(song.getPath()));
        // Start 00:59:50 and end seconds 20 give an end of 01:00:20: the hours field carries over.
        // The cut is 30 s, checked within 300 ms.
        type(activity.startMinutesEdit, "59");
        type(activity.startSecondsEdit, "50");
        type(activity.endSecondsEdit, "20");
        assertEquals("01:00:20", time(false));
        save("Hour", 0);
        assertEquals(30000, Probe.durationMs(saved("Hour.mp3").getPath()), 300);
    }

    @Test
    public void ringtoneOverFiftySecondsIsRefused() throws Exception {
        open("mp3");
        // Setting the end seconds to 00 leaves the minutes at 01, so the cut runs from 0 s to 60
        // s, which the ringtone kind refuses.
        type(activity.endSecondsEdit, "00");
        assertEquals("00:01:00", time(false));
        save("Long", 0);
        assertEquals(activity.getString(R.string.ringtone_size_should_not_be_larger), ShadowToast.getTextOfLatestToast());
        assertFalse(saved("Long.mp3").exists());
    }

    @Test
    public void notificationOverFourSecondsIsRefused() throws Exception {
        open("mp3");
        // A 6 s cut, from 10 s to 16 s, saved as a notification (kind 2) is refused and no file is
        // written.
        select("10", "16");
        save("Short", 2);
        assertEquals(activity.getString(R.string.notiifcation_ring_size_not_to_be_longer), ShadowToast.getTextOfLatestToast());
        assertFalse(saved("Short.mp3").exists());
    }

    @Test
    public void startOnTheEndTurnsSaveOffUntilItMovesBack() throws Exception {
        open("mp3");
        select("10", "11");
        // Moving the start from 10 to 11 s meets the end and makes the length zero: a toast
        // appears and save stops being clickable. start_minus moves it back and save works again.
        activity.findViewById(R.id.start_plus).performClick();
        assertEquals(activity.getString(R.string.length_should_not_be_zero), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.saveButton.isClickable());
        activity.findViewById(R.id.start_minus).performClick();
        assertTrue(activity.saveButton.isClickable());
    }

    @Test
    public void endBeforeStartIsPutBack() throws Exception {
        open("mp3");
        select("10", "20");
        // An end of 05 s, before the 20 s start, is put back to its previous value, 20, with a
        // toast.
        type(activity.endSecondsEdit, "05");
        assertEquals("20", activity.endSecondsEdit.getText().toString());
        assertEquals(activity.getString(R.string.wrong_end_second_enter), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void markersButtonsAndZoom() throws Exception {
        open("wav");
        // At 0 s start_minus hits the song limit. Then start_plus moves the start to 1 s and
        // end_minus moves the end from 75 s to 74 s.
        activity.findViewById(R.id.start_minus).performClick();
        assertEquals(activity.getString(R.string.song_limit_reached), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.start_plus).performClick();
        activity.findViewById(R.id.end_minus).performClick();
        tick();
        assertEquals("00:00:01", time(true));
        assertEquals("00:01:14", time(false));
        // 4 px a second: a drag of 40 px moves the start 10 s, four presses of left move the end 10 px
        activity.startMarker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 5, 0));
        activity.startMarker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 140, 5, 0));
        activity.startMarker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 140, 5, 0));
        for (int i = 0; i < 4; i++) {
            activity.endMarker.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        }
        tick();
        // After the drag the start reads 11 s, and after the key presses the end reads 00:01:11.
        assertEquals("00:00:11", time(true));
        assertEquals("00:01:11", time(false));
        // Five zoom_in presses stop at level 4 and set the static zoomInLimitReached flag, which
        // is shared by every instance of the editor.
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.zoom_in).performClick();
        }
        assertEquals(4, activity.waveform.getZoomLevel());
        assertTrue(RingtoneEditActivity.zoomInLimitReached);
        tick();
        assertEquals("00:01:11", time(false));
        int offset = activity.scrollOffset;
        // Dragging the waveform 100 px to the left must raise scrollOffset by more than 90.
        activity.waveform.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 5, 0));
        activity.waveform.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, 100, 5, 0));
        assertTrue(activity.scrollOffset > offset + 90);
    }

    @Test
    public void playPausesAndLeavingReleasesThePlayer() throws Exception {
        open("mp3");
        // Playing sets mediaPlaying. After 2 s the button's description reads "stop", and a second
        // press pauses play.
        activity.playButton.performClick();
        assertTrue(activity.mediaPlaying);
        assertTrue(activity.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.stop), activity.playButton.getContentDescription());
        activity.playButton.performClick();
        assertFalse(activity.mediaPlaying);
        assertEquals(activity.getString(R.string.lbl_play), activity.playButton.getContentDescription());
        MediaPlayer player = activity.mediaPlayer;
        // Pausing, stopping and destroying the screen must leave the player it held in the END
        // state, meaning it was released.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void zoomAndStartPlusWorkWhenThePlayerCannotOpenTheSong() throws Exception {
        File song = song("tone.mp3", "sine=duration=75");
        // Makes the shadow player throw IOException when given this path, so the editor ends up
        // with no MediaPlayer.
        ShadowMediaPlayer.addException(DataSource.toDataSource(song.getPath()), new IOException("no player"));
        open(song, Uri.parse(song.getPath()));
        assertNull(activity.mediaPlayer);
        activity.findViewById(R.id.zoom_in).performClick();
        activity.findViewById(R.id.zoom_out).performClick();
        // Zooming in and back out leaves the static zoomLevel at 4. start_plus then shows no
        // toast, even though there is no player.
        assertEquals(4, RingtoneEditActivity.zoomLevel);
        activity.findViewById(R.id.start_plus).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
