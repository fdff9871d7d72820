/*
 * Edits an audio file down to a shorter clip. It decodes the file on a background thread into a
 * sound file for the waveform view. It lets the user pick a start and an end by dragging markers,
 * tapping ±1 s buttons or typing HH:MM:SS fields, and it plays the chosen range with a
 * MediaPlayer. On save it cuts the range with FFmpeg stream copy into a new file. Every input path
 * writes the same shared fields: startPos and endPos (waveform pixels at the current zoom) and
 * scrollOffset. updateDisplay pushes these to the waveform and markers, and a 5 ms repeating
 * runnable mirrors them back into the text fields. The required order is loadAudioFile, then
 * finishOpeningSoundFile posted to the main handler, then loadTotalDuration, which sets the
 * initial positions. Saving runs from the save button through FileSaveDialog and a message handler
 * to saveRingtoneAs, cutAudioWithFfmpeg and showSaveResult.
 */
package com.valteza.mynameringtonemaker.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.valteza.mynameringtonemaker.custom.MarkerView;
import com.valteza.mynameringtonemaker.custom.WaveformView;
import com.valteza.mynameringtonemaker.R;
import com.valteza.mynameringtonemaker.soundfile.SoundFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import unnamed.AdHelper;
import unnamed.BaseActivity;
import unnamed.FileSaveDialog;
import unnamed.GenericSoundFile;
import unnamed.LoadingDialog;
import unnamed.RingtoneUtils;
import unnamed.UriPathResolver;

/**
 * One activity serves as the listener for both marker views, the waveform view and every clickable
 * control, so all of these callbacks read and write the same position and scroll fields.
 */
public class RingtoneEditActivity extends BaseActivity
        implements MarkerView.MarkerListener, View.OnClickListener,
        WaveformView.WaveformListener {
    /**
     * Whole seconds of the track length, set by loadTotalDuration from an intent extra. The
     * time-field watcher and the end_plus button use it as the upper bound. It is static, so every
     * instance of this activity shares it.
     */
    public static int totalSeconds;
    /**
     * Counter for the zoom buttons, kept in the range 0..4 by onClick. The initial 3 is
     * overwritten with 4 in onCreate, so a freshly opened editor can zoom in four times and cannot
     * zoom out at all.
     */
    public static int zoomLevel = 3;
    /**
     * Set when a zoom button press would have gone past the counter's range; that press then
     * leaves the waveform scale unchanged.
     */
    public static boolean zoomInLimitReached;
    public static boolean zoomOutLimitReached;
    /**
     * Hours and minutes text of the track length, copied by loadTotalDuration from the same
     * "HH:MM:SS" extra that gives totalSeconds.
     */
    public static String totalHours;
    public static String totalMinutes;
    public static String cachedExtension;
    public String infoText = "";
    /**
     * showSaveResult deletes any cut file of this many bytes or fewer and reports it as too small.
     */
    public long minFileSize = 4180L;
    public Boolean pausedByUser;
    /**
     * The chained assignment also initialises pausedByUser to FALSE, in declaration order. Without
     * it, the unboxing reads of pausedByUser in onKeyDown and onResume would meet null. nearEnd
     * marks playback that has reached the end marker, so the next play press restarts from the
     * start marker.
     */
    public Boolean nearEnd = pausedByUser = Boolean.FALSE;
    public ImageView zoomOutButton;
    public ImageView zoomInButton;
    /**
     * These six strings hold the last HH:MM:SS parts that updateRunnable wrote into the fields. A
     * rejected entry is reverted to them, and saveRingtoneAs passes them to FFmpeg as the cut
     * times.
     */
    public String endHoursText = "00";
    public String endMinutesText = "00";
    public String endSecondsText = "00";
    public String startHoursText = "00";
    public String startMinutesText = "00";
    public String startSecondsText = "00";
    public String defaultScaleText = String.valueOf(1.0f);
    public String fileExtension;
    public File audioFile;
    public String fileName;
    public String pickedFileName;
    public String originalFileName;
    public String filePath;
    /**
     * Screen density from initViews. It scales the marker offsets below and is passed to
     * waveform.recomputeHeights.
     */
    public float density;
    /**
     * Vertical placement of the marker images: the start marker sits this far below the top, and
     * the end marker this far above the waveform's bottom.
     */
    public int markerTopMargin;
    public int markerBottomMargin;
    public boolean isLoading;
    public TextView songTitleView;
    public TextView totalDurationView;
    public boolean startMarkerVisible;
    public LinearLayout mediaManagerLayout;
    public LinearLayout startMinusLayout;
    public LinearLayout startPlusLayout;
    public LinearLayout endPlusLayout;
    public LinearLayout endMinusLayout;
    public EditText startHoursEdit;
    public EditText endHoursEdit;
    public EditText startMinutesEdit;
    public EditText endMinutesEdit;
    public EditText startSecondsEdit;
    public EditText endSecondsEdit;
    public boolean endMarkerVisible;
    public MarkerView startMarker;
    public boolean markerDragging;
    /**
     * Largest pixel position at the current zoom, read from waveform.maxPos. clampPosition,
     * setScrollGoal and the fling code all keep positions within it.
     */
    public int maxPosition;
    /**
     * Horizontal pixel offsets between a marker's position and its image's left edge, applied in
     * updateDisplay.
     */
    public int startMarkerOffset;
    public int endMarkerOffset;
    /**
     * Start and end of the selection in waveform pixels. They are recomputed by the waveform on
     * zoom, so they are only meaningful at the current scale.
     */
    public int startPos;
    public int endPos;
    /**
     * Positions last written to the text fields. The value -1 forces updateRunnable to write both
     * sides on its next run.
     */
    public int lastStartPos;
    public int lastEndPos;
    /**
     * scrollOffset is the pixel shown at the waveform's left edge. scrollOffsetGoal is where
     * updateDisplay is easing it toward, and pendingFlingVelocity is the fling speed still to be
     * spent.
     */
    public int scrollOffset;
    public int scrollOffsetGoal;
    public int pendingFlingVelocity;
    /**
     * Selection bounds in milliseconds, refreshed from startPos and endPos whenever playback or a
     * seek needs them.
     */
    public int startMs;
    public int endMs;
    public Handler handler;
    public boolean mediaPlaying;
    public TextView infoView;
    public SoundFile soundFile;
    public MarkerView endMarker;
    public WaveformView waveform;
    public ImageView playButton;
    public ImageView saveButton;
    /**
     * Set in onDestroy; updateRunnable stops rescheduling itself once it is true.
     */
    public boolean isDestroyed = false;
    /**
     * 0, 1 or 2. saveRingtoneAs uses it to choose the length limit and the warning text (ringtone,
     * alarm or notification).
     */
    public int saveType;

    public Uri sourceUri;
    public GenericSoundFile primarySoundFile;
    /**
     * Every touch handler resets this to false, and setScrollGoal and updateDisplay skip their
     * scrolling work while it is true.
     */
    public boolean isDragging;
    public ImageView backButton;
    public int waveformWidth;
    /**
     * Finger x where the current gesture began, plus the offset and marker positions at that
     * moment. Drags and scrolls are computed from this anchor, not from the previous event.
     */
    public float dragStartX;

    public int dragStartOffset;
    public int dragStartStartPos;
    public int dragStartEndPos;
    public long touchDownTime;
    public AdHelper adHelper;

    /**
     * Records the anchor for onScroll, stops any running fling, and notes the time so
     * onWaveformTap can tell a tap from a drag.
     */
    @Override
    public void onScrollStart(float x) {
        isDragging = false;
        dragStartX = x;
        dragStartOffset = scrollOffset;
        pendingFlingVelocity = 0;
        touchDownTime = getElapsedMillis();
    }

    /**
     * Monotonic milliseconds from nanoTime, so wall-clock changes cannot distort the 300 ms tap
     * test.
     */
    public final long getElapsedMillis() {
        return System.nanoTime() / 1000000L;
    }

    public final View.OnFocusChangeListener focusChangeListener = (view, hasFocus) -> {
        onFocusChanged(view, hasFocus);
    };

    /**
     * Moving the finger left scrolls forward. For example, anchor x 300, offset 100 and current x
     * 250 give 100 + 50 = 150, clamped to 0..maxPosition.
     */
    @Override
    public void onScroll(float x) {
        scrollOffset = clampPosition((int) (dragStartOffset + (dragStartX - x)));
        updateDisplay();
    }

    /**
     * The velocity is negated so a leftward fling scrolls forward, matching onScroll.
     * updateDisplay then spends it a little per call, and setting the goal to the current offset
     * stops the chase logic from pulling back.
     */
    @Override
    public void onFling(float velocityX) {
        isDragging = false;
        scrollOffsetGoal = scrollOffset;
        pendingFlingVelocity = (int) -velocityX;
        updateDisplay();
    }

    /**
     * Only touches released within 300 ms of onScrollStart act as taps. The tapped pixel is the
     * anchor x plus scrollOffset, converted to ms.
     */
    @Override
    public void onWaveformTap() {

        isDragging = false;
        scrollOffsetGoal = scrollOffset;

        long dt = getElapsedMillis() - touchDownTime;
        if (dt < 300)
        {
            // While playing, a tap inside [start, end) jumps playback there, and a tap outside the
            // selection pauses.
            if (mediaPlaying)
            {
                int seekMsec = waveform.pixelsToMillisecs(
                        (int) (dragStartX + scrollOffset));
                startMs = waveform.pixelsToMillisecs(startPos);
                endMs = waveform.pixelsToMillisecs(endPos);

                if (seekMsec >= startMs &&
                        seekMsec < endMs)
                    mediaPlayer.seekTo(seekMsec);
                else
                    pausePlayback();
            }
            else
                {
                // While stopped, a tap inside the selection only moves the play cursor and the
                // player position without starting playback. Clearing nearEnd makes the next play
                // press continue from here, not from the start marker.
                int seekMsec = waveform.pixelsToMillisecs(
                        (int) (dragStartX + scrollOffset));
                startMs = waveform.pixelsToMillisecs(startPos);
                endMs = waveform.pixelsToMillisecs(endPos);

                if (seekMsec >= startMs &&
                        seekMsec < endMs)
                {
                    waveform.setPlayback(
                            (int) (dragStartX + scrollOffset));
                    mediaPlayer.seekTo(waveform.pixelsToMillisecs(
                            (int) (dragStartX + scrollOffset)));
                    nearEnd=false;
                }
            }
        }
    }

    /**
     * Play button. It toggles through playFromPosition, which starts playback when stopped and
     * pauses when playing, so the same press starts or pauses depending on mediaPlaying.
     */
    public final View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            pausedByUser=true;
            // After the end was reached, play restarts from the start marker.
            if (nearEnd) {
                playFromPosition(startPos);
            } else {
                if (mediaPlayer != null) {
                    int seekMsec;
                    // Round-trips startPos through seconds so it sits on the pixel that
                    // secondsToPixels gives for its own time value.
                    float s = (float) waveform.pixelsToSeconds(startPos);
                    startPos = waveform.secondsToPixels(s);
                    startMarker.requestFocus();
                    startMs = waveform.pixelsToMillisecs(startPos);
                    onMarkerDragEnd(startMarker);
                    seekMsec = waveform.pixelsToMillisecs(startPos);
                    int playbackMsec = mediaPlayer.getCurrentPosition();
                    int endMsec = waveform.pixelsToMillisecs(endPos);

                    // If the start marker lies at or after the current playback point (and before
                    // the end), the player is moved to it and paused. The playFromPosition call
                    // below then starts from there.
                    if (seekMsec >= playbackMsec && seekMsec < endMsec) {
                        Log.e("ifSeekMsec", "seekMsec - " + seekMsec);
                        mediaPlayer.seekTo(seekMsec);
                        waveform.setPlayback(startPos);
                        pausePlayback();

                    }
                    updateDisplay();
                    // Passes the player's current position. After the pause above, mediaPlaying is
                    // false, so this starts playback; otherwise it pauses.
                    playFromPosition(waveform.millisecsToPixels
                            (mediaPlayer.getCurrentPosition()));
                }
            }
        }
    };
    public boolean useSegmentPlayback;
    public int seekOffsetMs;
    public MediaPlayer mediaPlayer;

    /**
     * While playing, steps back 5 s without going before startMs, e.g. 7000 ms with start 4000 ms
     * goes to 4000. While stopped, it only scrolls the view to the start marker.
     */
    public final View.OnClickListener rewindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (mediaPlayer != null) {
                if (mediaPlaying) {
                    int offset = mediaPlayer.getCurrentPosition() - 5000;
                    if (offset < startMs)
                        offset = startMs;
                    mediaPlayer.seekTo(offset);
                } else {
                    startMarker.requestFocus();
                    onMarkerDragEnd(startMarker);
                }
            }
        }
    };

    /**
     * While playing, steps forward 5 s capped at endMs. While stopped, it scrolls the view to the
     * end marker.
     */
    public final View.OnClickListener forwardClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (mediaPlayer != null) {
                if (mediaPlaying) {
                    int offset = mediaPlayer.getCurrentPosition() + 5000;
                    if (offset > endMs)
                        offset = endMs;
                    mediaPlayer.seekTo(offset);
                } else {

                    endMarker.requestFocus();
                    onMarkerDragEnd(endMarker);
                }
            }
        }
    };


    /**
     * One watcher is shared by all six time fields. Each block acts only when its own field has
     * focus, so text that updateRunnable writes into unfocused fields is not taken as user input
     * for those fields.
     */
    public final TextWatcher timeTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

            if (startHoursEdit.hasFocus()) {
                try {
                    boolean result = false;

                    int totalStartTime = 0;

                    int totalEndTime = 0;

                    // Nothing happens until all six fields hold exactly two characters, so typing
                    // a first digit leaves the markers where they are.
                    if (startHoursEdit.getText().toString().length() == 2
                            && startMinutesEdit.getText().toString().length() == 2
                            && startSecondsEdit.getText().toString().length() == 2
                            && endHoursEdit.getText().toString().length() == 2
                            && endMinutesEdit.getText().toString().length() == 2
                            && endSecondsEdit.getText().toString().length() == 2) {

                        result = true;
                        int startMin = Integer.parseInt(startMinutesEdit.getText().toString());
                        int startHr = Integer.parseInt(startHoursEdit.getText().toString());
                        int startSec = Integer.parseInt(startSecondsEdit.getText().toString());
                        int endMin = Integer.parseInt(endMinutesEdit.getText().toString());
                        int endHr = Integer.parseInt(endHoursEdit.getText().toString());
                        int endSec = Integer.parseInt(endSecondsEdit.getText().toString());
                        // For example, 00:01:30 gives 0 + 60 + 30 = 90 seconds.
                        totalStartTime = (startHr * 3600) + (startMin * 60) + startSec;
                        totalEndTime = (endHr * 3600) + (endMin * 60) + endSec;
                    }


                    if (result) {
                        // A start is accepted only if it is within the track and not after the
                        // current end; otherwise the field reverts to the last written value with
                        // a warning.
                        if (totalStartTime <= totalSeconds && Integer.parseInt(startHoursEdit.getText().toString()) >= 0 && totalStartTime <= totalEndTime) {

                            String formattedStartTime = startHoursEdit.getText().toString()
                                    + ":" + startMinutesEdit.getText().toString()
                                    + ":" + startSecondsEdit.getText().toString();
                            // Converts the typed time to pixels at the current zoom. The update
                            // loop will not overwrite it while a start field keeps focus.
                            startPos = waveform.secondsToPixels(parseTimeToSeconds(formattedStartTime));

                            if (startHoursEdit.getText().length() == 2) {
                                hideSoftKeyboard(RingtoneEditActivity.this);
                                // Clearing focus from all fields lets updateRunnable write both
                                // sides again.
                                clearEditFocus();
                            }

                            updateDisplay();


                        } else {
                            startHoursEdit.setText(startHoursText);
                            hideSoftKeyboard(RingtoneEditActivity.this);
                            Toast.makeText(getApplicationContext(), getString(R.string.wrong_start_hrs_enter), Toast.LENGTH_LONG).show();

                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            //------------------------------------------------------ start min
            if (startMinutesEdit.hasFocus()) {
                try {
                    boolean result = false;

                    int totalStartTime = 0;

                    int totalEndTime = 0;

                    if (startHoursEdit.getText().toString().length() == 2
                            && startMinutesEdit.getText().toString().length() == 2
                            && startSecondsEdit.getText().toString().length() == 2
                            && endHoursEdit.getText().toString().length() == 2
                            && endMinutesEdit.getText().toString().length() == 2
                            && endSecondsEdit.getText().toString().length() == 2) {

                        result = true;
                        int startMin = Integer.parseInt(startMinutesEdit.getText().toString());
                        int startHr = Integer.parseInt(startHoursEdit.getText().toString());
                        int startSec = Integer.parseInt(startSecondsEdit.getText().toString());
                        int endMin = Integer.parseInt(endMinutesEdit.getText().toString());
                        int endHr = Integer.parseInt(endHoursEdit.getText().toString());
                        int endSec = Integer.parseInt(endSecondsEdit.getText().toString());
                        totalStartTime = (startHr * 3600) + (startMin * 60) + startSec;
                        totalEndTime = (endHr * 3600) + (endMin * 60) + endSec;
                    }

                    if (result) {

                        if (totalStartTime <= totalSeconds && Integer.parseInt(startMinutesEdit.getText().toString()) >= 0 && totalStartTime <= totalEndTime) {
                            String formattedStartTime = startHoursEdit.getText().toString()
                                    + ":" + startMinutesEdit.getText().toString()
                                    + ":" + startSecondsEdit.getText().toString();
                            startPos = waveform.secondsToPixels(parseTimeToSeconds(formattedStartTime));

                            if (startMinutesEdit.getText().length() == 2) {
                                hideSoftKeyboard(RingtoneEditActivity.this);

                                clearEditFocus();
                            }
                            updateDisplay();

                        } else {
                            hideSoftKeyboard(RingtoneEditActivity.this);
                            startMinutesEdit.setText(startMinutesText);
                            Toast.makeText(getApplicationContext(), getString(R.string.wrong_start_minutes_enter), Toast.LENGTH_LONG).show();
                        }

                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();

                }
            }

            //------------------------------------------------------------- start seconds
            if (startSecondsEdit.hasFocus()) {
                try {
                    boolean result = false;

                    int totalStartTime = 0;

                    int totalEndTime = 0;

                    if (startHoursEdit.getText().toString().length() == 2
                            && startMinutesEdit.getText().toString().length() == 2
                            && startSecondsEdit.getText().toString().length() == 2
                            && endHoursEdit.getText().toString().length() == 2
                            && endMinutesEdit.getText().toString().length() == 2
                            && endSecondsEdit.getText().toString().length() == 2) {

                        result = true;
                        int startMin = Integer.parseInt(startMinutesEdit.getText().toString());
                        int startHr = Integer.parseInt(startHoursEdit.getText().toString());
                        int startSec = Integer.parseInt(startSecondsEdit.getText().toString());
                        int endMin = Integer.parseInt(endMinutesEdit.getText().toString());
                        int endHr = Integer.parseInt(endHoursEdit.getText().toString());
                        int endSec = Integer.parseInt(endSecondsEdit.getText().toString());
                        totalStartTime = (startHr * 3600) + (startMin * 60) + startSec;
                        totalEndTime = (endHr * 3600) + (endMin * 60) + endSec;
                    }

                    if (result) {

                        if (totalStartTime <= totalSeconds && Integer.parseInt(startSecondsEdit.getText().toString()) >= 0 && totalStartTime <= totalEndTime) {
                            String formattedStartTime = startHoursEdit.getText().toString()
                                    + ":" + startMinutesEdit.getText().toString()
                                    + ":" + startSecondsEdit.getText().toString();
                            startPos = waveform.secondsToPixels(parseTimeToSeconds(formattedStartTime));
                            if (startSecondsEdit.getText().length() == 2) {

                                hideSoftKeyboard(RingtoneEditActivity.this);
                                clearEditFocus();
                            }
                            updateDisplay();

                        } else {
                            hideSoftKeyboard(RingtoneEditActivity.this);
                            startSecondsEdit.setText(startSecondsText);
                            Toast.makeText(getApplicationContext(), getString(R.string.wrong_start_second_enter), Toast.LENGTH_LONG).show();

                        }

                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            //------------------------------------------------------end-hours
            if (endHoursEdit.hasFocus()) {
                try {
                    boolean result = false;
                    int totalStartTime = 0;
                    int totalEndTime = 0;

                    if (startHoursEdit.getText().toString().length() == 2
                            && startMinutesEdit.getText().toString().length() == 2
                            && startSecondsEdit.getText().toString().length() == 2
                            && endHoursEdit.getText().toString().length() == 2
                            && endMinutesEdit.getText().toString().length() == 2
                            && endSecondsEdit.getText().toString().length() == 2) {

                        result = true;
                        int startMin = Integer.parseInt(startMinutesEdit.getText().toString());
                        int startHr = Integer.parseInt(startHoursEdit.getText().toString());
                        int startSec = Integer.parseInt(startSecondsEdit.getText().toString());
                        int endMin = Integer.parseInt(endMinutesEdit.getText().toString());
                        int endHr = Integer.parseInt(endHoursEdit.getText().toString());
                        int endSec = Integer.parseInt(endSecondsEdit.getText().toString());
                        totalStartTime = (startHr * 3600) + (startMin * 60) + startSec;
                        totalEndTime = (endHr * 3600) + (endMin * 60) + endSec;
                    }

                    if (result) {


                        if (totalEndTime <= totalSeconds && Integer.parseInt(endHoursEdit.getText().toString()) >= 0 && totalStartTime <= totalEndTime) {
                            String formattedEndTime =
                                    endHoursEdit.getText().toString()
                                            + ":" + endMinutesEdit.getText().toString()
                                            + ":" + endSecondsEdit.getText().toString();
                            endPos = waveform.secondsToPixels(parseTimeToSeconds(formattedEndTime));

                            if (endHoursEdit.getText().length() == 2) {
                                hideSoftKeyboard(RingtoneEditActivity.this);

                                clearEditFocus();
                            }
                            updateDisplay();

                        } else {
                            hideSoftKeyboard(RingtoneEditActivity.this);
                            endHoursEdit.setText(endHoursText);
                            Toast.makeText(getApplicationContext(), getString(R.string.wrong_end_hrs_enter), Toast.LENGTH_LONG).show();

                        }

                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            //---------------------------------------------------------------end min
            if (endMinutesEdit.hasFocus()) {
                try {
                    boolean result = false;
                    int totalStartTime = 0;
                    int totalEndTime = 0;

                    if (startHoursEdit.getText().toString().length() == 2
                            && startMinutesEdit.getText().toString().length() == 2
                            && startSecondsEdit.getText().toString().length() == 2
                            && endHoursEdit.getText().toString().length() == 2
                            && endMinutesEdit.getText().toString().length() == 2
                            && endSecondsEdit.getText().toString().length() == 2) {

                        result = true;
                        int startMin = Integer.parseInt(startMinutesEdit.getText().toString());
                        int startHr = Integer.parseInt(startHoursEdit.getText().toString());
                        int startSec = Integer.parseInt(startSecondsEdit.getText().toString());
                        int endMin = Integer.parseInt(endMinutesEdit.getText().toString());
                        int endHr = Integer.parseInt(endHoursEdit.getText().toString());
                        int endSec = Integer.parseInt(endSecondsEdit.getText().toString());
                        totalStartTime = (startHr * 3600) + (startMin * 60) + startSec;
                        totalEndTime = (endHr * 3600) + (endMin * 60) + endSec;
                    }

                    if (result) {

                        if (totalEndTime <= totalSeconds && Integer.parseInt(endMinutesEdit.getText().toString()) >= 0 && totalStartTime <= totalEndTime) {
                            String formattedEndTime
                                    = endHoursEdit.getText().toString()
                                    + ":" + endMinutesEdit.getText().toString()
                                    + ":" + endSecondsEdit.getText().toString();
                            endPos = waveform.secondsToPixels(parseTimeToSeconds(formattedEndTime));
                            if (endMinutesEdit.getText().length() == 2) {
                                hideSoftKeyboard(RingtoneEditActivity.this);
                                clearEditFocus();
                            }

                            updateDisplay();
                        } else {
                            hideSoftKeyboard(RingtoneEditActivity.this);
                            endMinutesEdit.setText(endMinutesText);
                            Toast.makeText(getApplicationContext(), getString(R.string.wrong_end_minutes_enter), Toast.LENGTH_LONG).show();
                        }

                    }

                } catch (NumberFormatException e) {
                }
            }
            //------------------------------------------------------------ end seconds
            if (endSecondsEdit.hasFocus()) {
                try {
                    boolean result = false;
                    int totalStartTime = 0;
                    int totalEndTime = 0;

                    if (startHoursEdit.getText().toString().length() == 2
                            && startMinutesEdit.getText().toString().length() == 2
                            && startSecondsEdit.getText().toString().length() == 2
                            && endHoursEdit.getText().toString().length() == 2
                            && endMinutesEdit.getText().toString().length() == 2
                            && endSecondsEdit.getText().toString().length() == 2) {

                        result = true;
                        int startMin = Integer.parseInt(startMinutesEdit.getText().toString());
                        int startHr = Integer.parseInt(startHoursEdit.getText().toString());
                        int startSec = Integer.parseInt(startSecondsEdit.getText().toString());
                        int endMin = Integer.parseInt(endMinutesEdit.getText().toString());
                        int endHr = Integer.parseInt(endHoursEdit.getText().toString());
                        int endSec = Integer.parseInt(endSecondsEdit.getText().toString());
                        totalStartTime = (startHr * 3600) + (startMin * 60) + startSec;
                        totalEndTime = (endHr * 3600) + (endMin * 60) + endSec;
                    }

                    if (result) {

                        if (totalEndTime <= totalSeconds && Integer.parseInt(endMinutesEdit.getText().toString()) >= 0 && totalStartTime <= totalEndTime) {
                            String formattedEndTime = endHoursEdit.getText().toString()
                                    + ":" + endMinutesEdit.getText().toString()
                                    + ":" + endSecondsEdit.getText().toString();
                            endPos = waveform.secondsToPixels(parseTimeToSeconds(formattedEndTime));

                            if (endSecondsEdit.getText().length() == 2) {
                                hideSoftKeyboard(RingtoneEditActivity.this);

                                clearEditFocus();
                            }
                            updateDisplay();
                        } else {
                            hideSoftKeyboard(RingtoneEditActivity.this);
                            endSecondsEdit.setText(endSecondsText);
                            Toast.makeText(getApplicationContext(), getString(R.string.wrong_end_second_enter), Toast.LENGTH_LONG).show();


                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Whenever any time field gains focus, fields that were left empty or half typed get their
     * last written value back, so the two-character gate can pass again.
     */
    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            restoreEmptyTimeFields();
        }
    }

    /**
     * Progress callbacks handed to the decoders. They ignore the fraction and report isLoading,
     * which onLoadCancelled clears.
     */
    private boolean onSoundFileProgress(double fractionComplete) {
        return isLoading;
    }

    private boolean onMp3Progress(double fractionComplete) {
        return isLoading;
    }

    @Override
    @SuppressLint({"NewApi", "MissingPermission"})
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        adHelper=new AdHelper(this);
        pickedFileName = null;
        sourceUri = null;
        mediaPlayer = null;
        mediaPlaying=false;

        if (getIntent().getBooleanExtra("CheckRecord", false)) {
            sourceUri = Uri.parse(getIntent().getStringExtra("getRecordUri"));
            pickedFileName = getIntent().getStringExtra("getRecordUri");
            filePath = pickedFileName;
        } else {
            Intent intent = getIntent();
            String extractedPath = getIntent().getStringExtra("data");
            if (extractedPath != null) {
                int lastSlashIndex = extractedPath.lastIndexOf("/");
                originalFileName = extractedPath.substring(lastSlashIndex + 1);

                filePath = extractedPath;
            } else {
                filePath = Objects.requireNonNull(intent.getData()).toString()
                        .replaceFirst("file://", "").replaceAll("%5", " ");

            }
            // The literal path "Record" starts the system sound recorder with request code 1, and
            // onActivityResult loads what it returns. Loading is skipped below until then.
            if (filePath.equals("Record")) {
                originalFileName = Objects.requireNonNull(intent.getData()).toString();
                filePath = originalFileName;

                try {
                    startActivityIfNeeded(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), 1);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_rec), Toast.LENGTH_SHORT).show();
                }
            }
        }
        soundFile = null;

        primarySoundFile = null;
        markerDragging = false;
        // The handler runs on the creating thread's looper. Decoder threads post
        // finishOpeningSoundFile through it, and the update loop runs on it.
        handler = new Handler(Looper.myLooper());
        zoomLevel = 4;
        // Views must exist before loadAudioFile, which writes the title into songTitleView.
        initViews();
        if (!filePath.equals("Record")) {
            loadAudioFile();
        }


        saveButton.setOnClickListener(view -> {
            onSaveButtonClick(view);
        });

        // Starts the 5 ms update loop, which keeps rescheduling itself until onDestroy.
        handler.postDelayed(updateRunnable, 5L);
    }

    /**
     * The extension chooses the decoder: .aac, .ogg, .aif, .m4a and .wav go to SoundFile, and
     * every other extension goes to GenericSoundFile. A path without a dot makes getFileExtension
     * throw, which the outer catch swallows, so nothing loads.
     */
    public final void loadAudioFile() {

        try {
            audioFile = new File(filePath);
            fileExtension = getFileExtension(filePath);
            cachedExtension = fileExtension;
            fileName = audioFile.getName();
            songTitleView.setText(fileName);
            setTitle(fileName);
            isLoading = true;
            final SweetAlertDialog progressDialog = new SweetAlertDialog(RingtoneEditActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            progressDialog.setTitleText("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(this::onLoadCancelled);
            progressDialog.show();
            if (fileExtension.equals(".aac") || fileExtension.equals(".ogg") || fileExtension.equals(".aif") || fileExtension.equals(".m4a") || fileExtension.equals(".wav")) {
                SoundFile.ProgressListener listener = this::onSoundFileProgress;
                // Decoding runs off the main thread. On success the result is handed back through
                // the handler; if loading was cancelled meanwhile, the activity finishes instead.
                Thread loadThread = new Thread() {
                    public void run() {
                        try {
                            soundFile = SoundFile.create(audioFile.getAbsolutePath(), listener);
                            // A null decoder result or an exception only dismisses the progress
                            // dialog; the waveform stays empty and no positions are set.
                            if (soundFile == null) {
                                progressDialog.dismiss();
                                return;
                            }
                        } catch (final Exception e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                            return;
                        }
                        progressDialog.dismiss();
                        if (isLoading) {
                            Runnable runnable = RingtoneEditActivity.this::finishOpeningSoundFile;
                            handler.post(runnable);
                        } else {
                            finish();
                        }
                    }
                };
                loadThread.start();
            }
             else {
                GenericSoundFile.ProgressListener listener = this::onMp3Progress;
                Thread loadThread = new Thread() {
                    public void run() {
                        try {
                            primarySoundFile = GenericSoundFile.create(audioFile.getAbsolutePath(), listener);
                            if (primarySoundFile == null) {
                                progressDialog.dismiss();
                                return;
                            }
                        } catch (final Exception e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                            return;
                        }

                        progressDialog.dismiss();
                        if (isLoading) {
                            Runnable runnable = RingtoneEditActivity.this::finishOpeningSoundFile;
                            handler.post(runnable);
                        } else {
                            finish();
                        }
                    }
                };
                loadThread.start();
            }

            // Segment playback off means playFromPosition plays from the whole prepared file and
            // seeks inside it.
            useSegmentPlayback = false;
            // The player is prepared synchronously on the calling thread, in parallel with the
            // decoder thread. If any step fails, mediaPlayer stays null, which the play, rewind
            // and forward handlers check for.
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(audioFile.getAbsolutePath());

            // AudioAttributes needs API 21; older devices get the equivalent stream type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                player.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                );
            } else {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

            player.prepare();
            mediaPlayer = player;

        } catch (Exception e) {

        }

    }

    /**
     * Also called from onConfigurationChanged, so it must tolerate an already decoded file. It
     * re-finds every view, re-registers the listeners and hands any existing sound file to the new
     * waveform view. Any exception here is swallowed.
     */
    public final void initViews() {
        try {
            setContentView(R.layout.activity_ringtone_edit);
            DisplayMetrics metrics = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            density = metrics.density;
            // Marker image offsets in pixels. For example, at density 2.0 the start offset is 92
            // px and the end offset is 96 px.
            startMarkerOffset = (int) (46.0F * density);
            endMarkerOffset = (int) (48.0F * density);
            markerTopMargin = (int) (10.0F * density);
            markerBottomMargin = (int) (density * 1.0F);
            mediaManagerLayout = findViewById(R.id.layout_mediaManager);

            // All six fields get the same watcher and focus listener; which field is meant is
            // decided by focus inside those listeners.
            startHoursEdit = findViewById(R.id.startTextHours);
            startHoursEdit.addTextChangedListener(timeTextWatcher);
            startHoursEdit.setOnFocusChangeListener(focusChangeListener);
            startMinutesEdit = findViewById(R.id.startTextMinutes);
            startMinutesEdit.addTextChangedListener(timeTextWatcher);
            startMinutesEdit.setOnFocusChangeListener(focusChangeListener);
            startSecondsEdit = findViewById(R.id.startTextSeconds);
            startSecondsEdit.addTextChangedListener(timeTextWatcher);
            startSecondsEdit.setOnFocusChangeListener(focusChangeListener);
            endHoursEdit = findViewById(R.id.endTextHours);
            endHoursEdit.addTextChangedListener(timeTextWatcher);
            endHoursEdit.setOnFocusChangeListener(focusChangeListener);
            endMinutesEdit = findViewById(R.id.endTextMinutes);
            endMinutesEdit.addTextChangedListener(timeTextWatcher);
            endMinutesEdit.setOnFocusChangeListener(focusChangeListener);
            endSecondsEdit = findViewById(R.id.endTextSeconds);
            endSecondsEdit.addTextChangedListener(timeTextWatcher);
            endSecondsEdit.setOnFocusChangeListener(focusChangeListener);
            zoomInButton = findViewById(R.id.zoom_in);
            zoomOutButton = findViewById(R.id.zoom_out);
            saveButton = findViewById(R.id.imgSave);
            songTitleView = findViewById(R.id.tvSongTitle);
            songTitleView.setSelected(true);
            playButton = findViewById(R.id.play);
            backButton = findViewById(R.id.imgBack);
            playButton.setOnClickListener(playClickListener);
            ImageView rewindButton = findViewById(R.id.rew);
            rewindButton.setOnClickListener(rewindClickListener);
            ImageView forwardButton = findViewById(R.id.ffwd);
            forwardButton.setOnClickListener(forwardClickListener);
            startMinusLayout = findViewById(R.id.start_minus);
            startPlusLayout = findViewById(R.id.start_plus);
            endMinusLayout = findViewById(R.id.end_minus);
            endPlusLayout = findViewById(R.id.end_plus);
            // Sets the play or pause icon from mediaPlaying, which matters when views are
            // re-inflated mid-playback.
            updatePlayButton();

            waveform = findViewById(R.id.waveform);
            waveform.setListener(this);
            infoView = findViewById(R.id.info);
            infoView.setText(infoText);
            maxPosition = 0;
            // Forces updateRunnable to rewrite the time fields into the fresh views.
            lastStartPos = -1;
            lastEndPos = -1;
            totalDurationView = findViewById(R.id.txtTotalDuration);
            LinearLayout rootLayout = findViewById(R.id.rootLayout);
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustForWindowInsets(rootLayout));
            startMinusLayout.setOnClickListener(this);
            endMinusLayout.setOnClickListener(this);
            startPlusLayout.setOnClickListener(this);
            endPlusLayout.setOnClickListener(this);
            backButton.setOnClickListener(this);
            zoomOutButton.setOnClickListener(this);
            zoomInButton.setOnClickListener(this);

            // After re-inflation the new waveform view may lack the decoded file. When
            // hasSoundFile reports false, the file is handed over and maxPosition is re-read at
            // the new view's scale.
            if (primarySoundFile != null && !waveform.hasSoundFile(fileExtension) ||
                    soundFile != null && !waveform.hasSoundFile(fileExtension)
            ) {
                waveform.setSoundFile(primarySoundFile != null ? primarySoundFile : soundFile);
                waveform.recomputeHeights(density);
                maxPosition = waveform.maxPos();
            }
            startMarker = findViewById(R.id.startmarker);
            startMarker.setListener(this);
            startMarker.setFocusable(true);
            startMarker.setFocusableInTouchMode(true);
            // Both markers start out marked visible; updateDisplay hides the one that scrolls off
            // the left edge.
            startMarkerVisible = true;
            endMarker = findViewById(R.id.endmarker);
            endMarker.setListener(this);
            endMarker.setFocusable(true);
            endMarker.setFocusableInTouchMode(true);
            endMarkerVisible = true;
            updateDisplay();
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads navigation and status bar heights and the visible window frame each time the root
     * layout changes.
     */
    private void adjustForWindowInsets(LinearLayout rootView) {
        if (mediaManagerLayout != null) {
            int navigationBarHeight = 0;
            // getIdentifier returns 0 when the platform has no such dimension, so the height then
            // stays 0.
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                navigationBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            int statusBarHeight = 0;
            resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = rootView.getRootView().getHeight();
            int keypadHeight = screenHeight - r.height();
        }
    }

    /**
     * Runs every 5 ms on the main handler. It writes the HH:MM:SS fields for any side that moved,
     * as long as the user is not editing that side, and it shows the selection length. While the
     * waveform is not initialised, formatPositionText returns "" and the split leaves one part, so
     * get(1) throws. The catch logs it, and lastStartPos stays unchanged, so the write is retried
     * on the next run.
     */
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (startPos != lastStartPos &&
                        !startHoursEdit.hasFocus() &&
                        !startMinutesEdit.hasFocus() &&
                        !startSecondsEdit.hasFocus()) {
                    List<String> formattedStartTime = Arrays.asList(formatPositionText(startPos).split("[:]"));
                    startHoursText = formattedStartTime.get(0);
                    startMinutesText = formattedStartTime.get(1);
                    startSecondsText = formattedStartTime.get(2);
                    startHoursEdit.setText(startHoursText);
                    startMinutesEdit.setText(startMinutesText);
                    startSecondsEdit.setText(startSecondsText);
                    // Remembering the written position keeps the fields from being rewritten, and
                    // the watcher from firing, on every 5 ms run.
                    lastStartPos = startPos;
                }
                if (endPos != lastEndPos &&
                        !endHoursEdit.hasFocus() &&
                        !endMinutesEdit.hasFocus() &&
                        !endSecondsEdit.hasFocus()) {
                    List<String> formattedEndTime = Arrays.asList(formatPositionText(endPos).split("[:]"));
                    endHoursText = formattedEndTime.get(0);
                    endMinutesText = formattedEndTime.get(1);
                    endSecondsText = formattedEndTime.get(2);
                    endHoursEdit.setText(endHoursText);
                    endMinutesEdit.setText(endMinutesText);
                    endSecondsEdit.setText(endSecondsText);
                    lastEndPos = endPos;
                }
                waveform.recomputeHeights(density);
                float startTime = (float) waveform.pixelsToSeconds(startPos);
                float endTime = (float) waveform.pixelsToSeconds(endPos);
                // Selection length, truncated to whole seconds, e.g. 95.4 s - 10.0 s = 85.4 s
                // shows as 00:01:25.
                totalDurationView.setText(formatTime(endTime - startTime));
                // Only the pause icon is set here; updatePlayButton switches it back to play when
                // playback stops.
                if (mediaPlaying) {
                    playButton.setImageResource(R.drawable.ic_pause);
                    playButton.setContentDescription(getResources().getText(R.string.stop));
                }

            } catch (Exception e) {
                Log.i("mira", "" + e);
            }
            // Rescheduling stops once onDestroy has run, which ends the loop.
            if (!isDestroyed)
                handler.postDelayed(updateRunnable,5L);
        }

    };

    /**
     * EditMessageHandler's steps: it stores the save type, reads it back and saves with it.
     */
    public static void handleMessageArg(RingtoneEditActivity activity, int saveType) {
        // Stores the save type on the activity; getMessageExtra reads the same field back.
        activity.saveType = saveType;
    }

    public static int getMessageExtra(RingtoneEditActivity activity) {
        return activity.saveType;
    }

    public static void handleMessageText(RingtoneEditActivity activity, CharSequence title, int saveType) {
        // Saves with the title typed into the save dialog and the given save type.
        activity.saveRingtoneAs(title, saveType);
    }

    private void onRingtoneSaved(String outPath) {
        showSaveResult(outPath);
    }

    /**
     * Pauses playback first, then hands FileSaveDialog a Message bound to an EditMessageHandler on
     * this looper; the dialog's answer arrives through that handler. Any failure shows a
     * corrupted-file toast.
     */
    public final void showSaveDialog() {
        try {
            if (mediaPlaying) {
                pausePlayback();
            }
            Message handlerMessage = Message.obtain(new EditMessageHandler(this, Looper.myLooper()));

            Dialog titleDialog = new FileSaveDialog(this,
                    getResources(), fileName ,
                    handlerMessage);
            Window window = titleDialog.getWindow();
            Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            titleDialog.show();

        } catch (Exception e) {
            Toast.makeText(this,getResources().getString(R.string.Corrupted_Audio_File),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The track length comes from an intent extra, not from the decoder. The extra's key is a
     * string resource chosen by launch mode: recording, folder, or default. The value must be
     * "HH:MM:SS" with three parts, or the get calls throw.
     */
    public final synchronized void loadTotalDuration() {

        List<String> audioTimeList;
        if (getIntent().getBooleanExtra("CheckRecord", false)) {

            audioTimeList = Arrays.asList(Objects.requireNonNull(getIntent().getStringExtra(getString(R.string.formatted_time))).split("[:]"));
        } else if (getIntent().getBooleanExtra("folder", false)) {

            audioTimeList = Arrays.asList(Objects.requireNonNull(getIntent().getStringExtra(getString(R.string.music_time))).split("[:]"));
        } else {

            audioTimeList = Arrays.asList(Objects.requireNonNull(getIntent().getStringExtra(getString(R.string.end_time))).split("[:]"));
        }

        Log.e("totalTimeFetched", "hour - " + audioTimeList.get(0) + "\t minutes - " + audioTimeList.get(1) + "\tseconds - " + audioTimeList.get(2));

        totalHours = audioTimeList.get(0);
        totalMinutes = audioTimeList.get(1);

        String timeHrs = audioTimeList.get(0) + ":";
        String timeMin = timeHrs + audioTimeList.get(1) + ":";
        String timeSec = timeMin + audioTimeList.get(2);

        // For example, "00:03:25" gives 205 seconds.
        totalSeconds = (int) parseTimeToSeconds(timeSec);
        // Resets zoom before converting, so the initial start (0 s) and end (full length) are
        // computed at the default scale.
        waveform.resetZoom();
        startPos = waveform.secondsToPixels(0.0);
        endPos = waveform.secondsToPixels(totalSeconds);
    }

    /**
     * Cuts [startTime, endTime] with a synchronous FFmpeg call. "-codec copy" copies streams
     * without re-encoding, so the output keeps the source format, and "-y" overwrites an existing
     * output. Return code 0 triggers a media scan and posts showSaveResult; 255 is the library's
     * cancel code. Every branch, and any exception, dismisses LoadingDialog.
     */
    @SuppressLint("DefaultLocale")
    public final void cutAudioWithFfmpeg(String outputPath, String startTime, String endTime) {

        try {
            int rc = FFmpeg.execute(
                    new String[]{
                            "-y",
                            "-ss",
                            startTime,
                            "-to",
                            endTime,
                            "-accurate_seek",
                            "-i",
                            audioFile.getAbsolutePath(),
                            "-codec",
                            "copy",
                            "-avoid_negative_ts",
                            "1",
                            outputPath
                    });

            if (rc == 0) {
                RingtoneUtils.scanMp3(RingtoneEditActivity.this, outputPath);
                Log.println(Log.ASSERT, "ffmpegExecuting", "Command execution completed successfully. ");
                LoadingDialog.dismiss();
                Runnable runnable = () -> onRingtoneSaved(outputPath);
                handler.post(runnable);
            } else if (rc == 255) {
                LoadingDialog.dismiss();
                Toast.makeText(RingtoneEditActivity.this, getString(R.string.somthing_went_wrong), Toast.LENGTH_LONG).show();
                Log.println(Log.ASSERT, "ffmpegExecuting", "Command execution cancelled by user.");
            } else {
                LoadingDialog.dismiss();
                Log.println(Log.ASSERT, "ffmpegExecuting", String.format("Command execution failed with rc=%d and the output below.", rc));
                Config.printLastCommandOutput(Log.INFO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
    }

    /**
     * Parses "HH:MM:SS" into seconds, e.g. "01:02:03" gives 3600 + 120 + 3 = 3723. Parts beyond
     * the third are ignored; fewer than three parts, or a non-numeric part, go to the catch.
     */
    public final double parseTimeToSeconds(String time) {

        List<String> timeList = Arrays.asList(time.split("[:]"));
        int hr;
        int min;
        int sec;

        try {

            hr = Integer.parseInt(timeList.get(0));
            min = Integer.parseInt(timeList.get(1));
            sec = Integer.parseInt(timeList.get(2));

        } catch (Exception e) {
            e.printStackTrace();

            return Double.parseDouble("");
        }

        return (hr * 3600) + (min * 60) + sec;
    }

    /**
     * Builds "<save dir>/<title><ext>" and then tries "<title> (1)<ext>" up to "<title>
     * (99)<ext>". For example, if Ring.mp3 exists, the result is "Ring (1).mp3". null means the
     * save directory could not be resolved, or all 100 names are taken.
     */
    public final String createUniqueFileName(CharSequence title, String extension) {
        String dir;
        StringBuilder builder;
        try {
            dir = RingtoneUtils.getSaveDirectory(this) + File.separator;
            builder = new StringBuilder();
            for (int i = 0; i < title.length(); i++) {
                builder.append(title.charAt(i));
            }
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.Select_Another_audio),
                    Toast.LENGTH_SHORT).show();
            return null;
        }
        // the first candidate that cannot be opened is still free
        for (int i = 0; i < 100; i++) {
            String candidate;
            if (i > 0) {
                candidate = dir + builder + " (" + i + ")" + extension;
            } else {
                candidate = dir + builder + extension;
            }
            try {
                new RandomAccessFile(new File(candidate), "r").close();
            } catch (Exception e) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Checks the rounded clip length against the limit for the save type and then cuts. The title
     * goes through createUniqueFileName with the source extension, because stream copy keeps the
     * format. Every rejection path dismisses LoadingDialog, which onSaveButtonClick showed.
     */
    public final void saveRingtoneAs(CharSequence title, int saveType) {
        String outPath;
        long hours;
        long duration;
        long hoursInSeconds;
        long preferredMinutes;
        try {
            outPath = createUniqueFileName(title, fileExtension);
            if (outPath == null) {
                showErrorDialog(new Exception(),
                        getResources().getText(
                                R.string.warning_no_unique_filename));

                return;
            }
            double startTime = waveform.pixelsToSeconds(startPos);
            // Rounds to the nearest second: a start of 10.2 s and an end of 38.9 s give floor(28.7
            // + 0.5) = 29.
            int roundedDuration = (int) Math.floor(waveform.pixelsToSeconds(endPos) - startTime + 0.5);
            hours = roundedDuration / 3600;
            duration = roundedDuration;
            hoursInSeconds = 3600L * hours;
            // Splits the length into hours, minutes and seconds, e.g. 75 s gives 0 h, 1 min, 15 s.
            // Any nonzero minute or hour fails the limits below.
            preferredMinutes = (duration - hoursInSeconds) / 60L;

        } catch (Exception ignored) {
            LoadingDialog.dismiss();
            Toast.makeText(RingtoneEditActivity.this, getResources().getString(R.string.Select_Another_audio),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The remainder after hours and minutes, always below 60.
        long preferredSeconds = duration - (hoursInSeconds + 60L * preferredMinutes);
        try {
            // Times go to ffmpeg as HH:MM:SS, for example 00:01:30. They come from the texts the
            // update loop last wrote.
            String startTimeText = startHoursText + ":" + startMinutesText + ":" + startSecondsText;
            String endTimeText = endHoursText + ":" + endMinutesText + ":" + endSecondsText;
            // Ringtones (type 0) and alarms (type 1) allow at most 50 seconds, and notifications
            // (type 2) at most 4. Any other type is not limited.
            if (saveType == 0) {
                if (preferredMinutes > 0L || hours > 0L || preferredSeconds > 50L) {
                    LoadingDialog.dismiss();
                    Toast.makeText(RingtoneEditActivity.this,
                            getString(R.string.ringtone_size_should_not_be_larger),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (saveType == 1) {
                if (preferredMinutes > 0L || hours > 0L || preferredSeconds > 50L) {
                    LoadingDialog.dismiss();
                    Toast.makeText(RingtoneEditActivity.this,
                            getString(R.string.alarm_ring_size_not_to_be_longer),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (saveType == 2 && (preferredMinutes > 0L || hours > 0L || preferredSeconds > 4L)) {
                LoadingDialog.dismiss();
                Toast.makeText(RingtoneEditActivity.this,
                        getString(R.string.notiifcation_ring_size_not_to_be_longer),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            cutAudioWithFfmpeg(outPath, startTimeText, endTimeText);
            return;
        } catch (Exception ignored) {
        }
        LoadingDialog.dismiss();
        Toast.makeText(RingtoneEditActivity.this, getResources().getString(R.string.Select_Another_audio),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Start and end are read once in seconds. The ±1 s buttons work in seconds and convert back to
     * pixels, so one step covers a different number of pixels at each zoom level.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        float startSeconds = (float) waveform.pixelsToSeconds(startPos);
        float endSeconds = (float) waveform.pixelsToSeconds(endPos);
        switch (v.getId()) {
            case R.id.start_minus:
                float earlierStart = startSeconds - 1.0f;
                try {

                    // Rejects a start below zero: a start of 0.5 s gives -0.5 and is refused,
                    // while 1.0 s gives 0 and is accepted.
                    if (earlierStart != 0 && !(earlierStart > 0)) {
                        Toast.makeText(this, getString(R.string.song_limit_reached), Toast.LENGTH_SHORT).show();
                    } else {
                        int newPos = waveform.secondsToPixels(earlierStart);
                        startPos = newPos;
                        startMarker.requestFocus();
                        // The drag-end callback re-centres the view on the moved marker.
                        onMarkerDragEnd(startMarker);

                        startMs = waveform.pixelsToMillisecs(startPos);


                    }
                    updateDisplay();
                } catch (Exception ignored) {

                    Toast.makeText(RingtoneEditActivity.this, getResources().getString(R.string.Select_Another_audio),
                            Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.end_minus:
                float earlierEnd = endSeconds - 1.0f;
                try {
                    // The end may move back only while it stays at or after the start; a result of
                    // exactly 0 is also accepted.
                    if (earlierEnd == 0
                            || earlierEnd >= startSeconds) {
                        int newPos = waveform.secondsToPixels(earlierEnd);
                        endPos = newPos;
                        endMarker.requestFocus();
                        onMarkerDragEnd(endMarker);


                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.song_is_in_initial_position),
                                Toast.LENGTH_SHORT).show();
                    }
                    updateDisplay();
                } catch (Exception ignored) {

                    Toast.makeText(RingtoneEditActivity.this, getResources().getString(R.string.Select_Another_audio),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.start_plus:
                float laterStart = startSeconds + 1.0f;
                try {
                    // The start may advance up to the end. When they meet, the save button is
                    // disabled, and updateDisplay re-enables it once they differ.
                    if (laterStart <= endSeconds) {
                        startPos = waveform.secondsToPixels(laterStart);
                        startMarker.requestFocus();
                        startMs = waveform.pixelsToMillisecs(startPos);
                        onMarkerDragEnd(startMarker);
                        // As in onMarkerReleased, only a player that opened the file is moved.
                        if (mediaPlayer != null) {
                            int seekMsec = waveform.pixelsToMillisecs(startPos);
                            int playbackMsec = mediaPlayer.getCurrentPosition();
                            int endMsec = waveform.pixelsToMillisecs(endPos);

                            if (seekMsec >= playbackMsec && seekMsec < endMsec) {
                                Log.e("ifSeekMsec", "seekMsec - " + seekMsec);
                                mediaPlayer.seekTo(seekMsec);
                                waveform.setPlayback(startPos);
                                pausePlayback();
                            }
                        }
                        if (startPos == endPos) {

                            saveButton.setClickable(false);
                            saveButton.setImageDrawable
                                    (ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_save_disabled));
                            Toast.makeText(this, getString(R.string.length_should_not_be_zero), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.song_limit_reached), Toast.LENGTH_SHORT).show();
                    }
                    updateDisplay();
                } catch (Exception ignored) {

                    Toast.makeText(RingtoneEditActivity.this, getResources().getString(R.string.Select_Another_audio),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.end_plus:
                float laterEnd = endSeconds + 1.0f;
                try {
                    // The end may advance only within the track length taken from the intent.
                    if (laterEnd <= totalSeconds) {
                        int newPos = waveform.secondsToPixels(laterEnd);
                        endPos = newPos;
                        endMarker.requestFocus();
                        onMarkerDragEnd(endMarker);

                    } else {

                        Toast.makeText(this, getString(R.string.song_limit_reached), Toast.LENGTH_SHORT).show();
                    }
                    updateDisplay();
                } catch (Exception ignored) {

                    Toast.makeText(RingtoneEditActivity.this, getResources().getString(R.string.Select_Another_audio),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgBack:
                onBackPressed();

                break;
            case R.id.zoom_in:
                // Zooming in lowers the counter. Going below 0 resets it to 0 and sets the limit
                // flag without changing the waveform.
                zoomLevel = zoomLevel - 1;
                Log.i("ZoomFlag", "at Button" + zoomLevel);
                if (zoomLevel < 0) {
                    zoomLevel = 0;
                    zoomInLimitReached = true;
                } else {
                    zoomInLimitReached = false;
                    onZoomIn();
                    waveform.invalidate();
                }
                break;

            case R.id.zoom_out:
                zoomLevel = zoomLevel + 1;
                // Zooming out raises the counter. Reaching 5 puts it back to 4 and sets the limit
                // flag, so from onCreate's initial 4 the first zoom-out press does nothing.
                if (zoomLevel >= 5) {
                    zoomLevel = 4;
                    zoomOutLimitReached = true;
                } else {
                    zoomOutLimitReached = false;
                    onZoomOut();
                    waveform.invalidate();
                }
                break;
        }
    }


    /**
     * Keeps a pixel position within 0..maxPosition, e.g. -5 becomes 0 and maxPosition + 10 becomes
     * maxPosition.
     */
    public final int clampPosition(int pos) {
        if (pos < 0)
            return 0;
        if (pos > maxPosition)
            return maxPosition;
        return pos;
    }

    public final String getFileExtension(String fileName) {
        // Includes the dot: "/music/song.m4a" gives ".m4a". The comparisons elsewhere depend on
        // that dot and on lower case.
        return fileName.substring(fileName.lastIndexOf('.'));
    }

    /**
     * Sets the play or pause icon and its accessibility text from mediaPlaying.
     */
    public final void updatePlayButton() {
        try {
            if (mediaPlaying) {
                playButton.setImageResource(R.drawable.ic_pause);
                playButton.setContentDescription(getResources().getText(R.string.stop));

            } else {
                playButton.setImageResource(R.drawable.ic_play);
                playButton.setContentDescription(getResources().getText(R.string.lbl_play));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The zoom is read from the old waveform view before initViews replaces the views. It is
        // reapplied 10 ms later on the handler, after the new views have been set up.
        int savedZoomLevel = waveform.getZoomLevel();
        super.onConfigurationChanged(newConfig);
        initViews();
        handler.postDelayed(() -> restoreZoomLevel(savedZoomLevel), 10);
    }

    /**
     * Focuses and re-centres on the start marker, reapplies the saved zoom to the new waveform,
     * and refreshes heights and layout.
     */
    private void restoreZoomLevel(int zoomLevel) {
        startMarker.requestFocus();
        onMarkerDragEnd(startMarker);
        waveform.setZoomLevel(zoomLevel);
        waveform.recomputeHeights(density);
        updateDisplay();
    }

    @Override
    public void onDestroy() {
        // Releases the player before the activity goes away; mediaPlayer is null afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // A recording passed in through "getRecordUri" is a temporary source; it is deleted and
        // rescanned, so the media store drops it.
        if (getIntent().getStringExtra("getRecordUri")!=null) {
            Log.e("des", "------------non null");
            if ((Uri.parse(getIntent().getStringExtra("getRecordUri")).getPath() != null)) {
                File file = new File(Uri.parse(getIntent().getStringExtra("getRecordUri")).getPath());
                if (file.exists()) {
                    boolean deleted = file.delete();
                    RingtoneUtils.ignoreBoolean(deleted);
                    RingtoneUtils.scanMp3(this,file.getPath());
                    RingtoneUtils.scanAmr(this,file.getPath());
                    Log.e("des", "------------file-deleted");
                    Log.e("fileexists", "true 1111");

                }else
                    Log.e("fileexists", "---flase");
            }
        }

        // Set before super.onDestroy, so the pending update runnable stops rescheduling.
        isDestroyed = true;
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Only the space key is handled here; every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_SPACE) {
            return super.onKeyDown(keyCode, msg);
        }

            // While audio is playing and was not paused by the user, space calls playFromPosition,
            // which pauses because mediaPlaying is set. The key is always consumed.
            if (mediaPlayer != null && mediaPlayer.isPlaying() && !pausedByUser) {
                playFromPosition(startPos);
            }

        return true;
    }
    /**
     * Playback position saved in onPause and restored in onResume.
     */
    public int pausePosition = 0;
    @Override
    public void onPause() {
        super.onPause();

        // Pauses without clearing mediaPlaying, so onResume can tell that playback was running.
        if (mediaPlayer!=null) {
            mediaPlayer.pause();
            pausePosition = mediaPlayer.getCurrentPosition();
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // Resumes only playback that was running, was not paused by the user and had not reached
        // the end.
        if (mediaPlayer!=null && !pausedByUser && !nearEnd && mediaPlaying) {
            mediaPlayer.seekTo(pausePosition);
            mediaPlayer.start();
        }
    }

    @Override
    public void onMarkerTouchStart(MarkerView marker, float x) {
        // Anchors a marker gesture: the finger x and both marker positions are kept for
        // onMarkerDrag.
        isDragging = false;
        dragStartX = x;
        dragStartStartPos = startPos;
        dragStartEndPos = endPos;
    }

    /**
     * Moving the start marker shifts the end by the same amount, keeping the clip length. For
     * example, start 100, end 300 and delta 20 give 120 and 320, with each capped at maxPosition
     * and the start never passing the end. The end marker moves alone and is only capped above.
     */
    @Override
    public void onMarkerMoved(MarkerView marker, int deltaX) {
        markerDragging = true;

        if (marker == startMarker) {
            int saveStart = startPos;
            startPos += deltaX;
            if (startPos > maxPosition)
                startPos = maxPosition;
            if (startPos > endPos)
                startPos = endPos;
            endPos += (startPos - saveStart);
            if (endPos > maxPosition)
                endPos = maxPosition;
            scrollToStartMarker();
        }

        if (marker == endMarker) {
            endPos += deltaX;
            if (endPos > maxPosition)
                endPos = maxPosition;
            scrollToEndMarker();
        }

        updateDisplay();
    }

    /**
     * Shift steps subtract the delta, the opposite sign to onMarkerMoved. A start shift moves the
     * end by the distance the start actually moved after clamping.
     */
    @Override
    public void onMarkerShift(MarkerView marker, int deltaX) {
        markerDragging = true;

        if (marker == startMarker) {
            int saveStart = startPos;
            startPos = clampPosition(startPos - deltaX);
            endPos = clampPosition(endPos - (saveStart - startPos));
            scrollToStartMarker();
        }

        if (marker == endMarker) {
           // When both markers coincide, the end marker carries the start with it, so the end
           // never falls below the start.
           if (endPos == startPos)
            {
                endPos = startPos =
                        clampPosition(startPos - deltaX);
            }
            else
            {
                endPos = clampPosition(endPos - deltaX);
            }
            scrollToEndMarker();
        }

        updateDisplay();
    }

    /**
     * Positions come from the gesture anchor plus the total finger travel. For example, anchor x
     * 200, x 230 and a start of 100 at touch give 130. The start cannot pass the end, and the end
     * cannot fall before the start.
     */
    @Override
    public void onMarkerDrag(MarkerView marker, float x) {

        float delta = x - dragStartX;

        if (marker == startMarker)
        {
            startPos = clampPosition((int) (dragStartStartPos + delta));
            if (startPos > endPos)
                startPos = endPos;
        }
        else if (marker == endMarker)
        {
            endPos = clampPosition(
                    (int) (dragStartEndPos + delta));
            if (endPos < startPos)
                endPos = startPos;
        }
        else
        {
            startPos = clampPosition(
                    (int) (dragStartStartPos + delta));
            endPos = clampPosition(
                    (int) (dragStartEndPos + delta));
        }

        updateDisplay();
    }

    /**
     * Aims the scroll at the released marker, or at the end marker for anything else. The refresh
     * is posted, so it runs after the current callback returns.
     */
    @Override
    public void onMarkerDragEnd(MarkerView marker) {
        markerDragging = false;
        if (marker == startMarker) {

            setScrollGoalToStart();
        }
        else
        {

            setScrollGoalToEnd();
        }
        handler.postDelayed(() -> updateDisplay(), 0);
    }

    /**
     * Converts both markers to ms. With a player present, it syncs playback to the marker that was
     * let go.
     */
    @Override
    public void onMarkerReleased(MarkerView marker) {
        isDragging = false;
        startMs = waveform.pixelsToMillisecs(startPos);
        endMs = waveform.pixelsToMillisecs(endPos);

        if (mediaPlayer != null) {
            if (marker == startMarker) {
                scrollToStartMarker();
                int seekMsec = waveform.pixelsToMillisecs(startPos);
                int playbackMsec = mediaPlayer.getCurrentPosition();
                int endMsec = waveform.pixelsToMillisecs(endPos);

                // A start marker released ahead of the playback point, and still before the end,
                // moves playback to it and pauses there.
                if (seekMsec >= playbackMsec && seekMsec < endMsec) {
                    Log.e("ifSeekMsec", "seekMsec - " + seekMsec);
                    mediaPlayer.seekTo(seekMsec);
                    waveform.setPlayback(startPos);
                    pausePlayback();
                }
                if (startPos == endPos) {

                    Toast.makeText(this, getString(R.string.length_should_not_be_zero), Toast.LENGTH_SHORT)
                            .show();

                }


            } else {
                int seekMsec = waveform.pixelsToMillisecs(endPos);
                int playbackMsec = mediaPlayer.getCurrentPosition();
                int startMsec = waveform.pixelsToMillisecs(startPos);


                // An end marker released at or before the playback point marks the end as reached,
                // so the next play press restarts from the start marker.
                if (playbackMsec >= seekMsec && playbackMsec > startMsec) {

                    nearEnd=true;
                }
                if (startPos == endPos) {

                    Toast.makeText(this, getString(R.string.length_should_not_be_zero), Toast.LENGTH_SHORT)
                            .show();

                }

                scrollToEndMarker();
            }
        }
    }

    @Override
    public void onMarkerKeyUp() {
        // Key moves of a marker finish here; clearing the dragging flag lets onWaveformLayout
        // resume the scroll chase.
        markerDragging = false;
        updateDisplay();
    }

    @Override
    public void onMarkerSelected(MarkerView marker) {
    }

    @Override
    public void onWaveformCleared() {

    }

    @Override
    public void onWaveformLayout() {
        // The width is kept for centring: every scroll goal subtracts half of it so the target
        // lands mid-view.
        waveformWidth = waveform.getMeasuredWidth();

        // Refreshes only while something is still moving: an unfinished scroll chase, playback, or
        // a fling.
        if (scrollOffsetGoal != scrollOffset && !markerDragging)
            updateDisplay();
        else if (mediaPlaying)

            updateDisplay();

        else if (pendingFlingVelocity != 0)

            updateDisplay();

    }

    /**
     * The waveform rescales its own positions; the activity then reads back start, end, the new
     * maximum and the offset, and cancels any chase by matching the goal.
     */
    @Override
    public void onZoomIn() {
        waveform.zoomIn();
        startPos = waveform.getStart();
        endPos = waveform.getEnd();
        maxPosition = waveform.maxPos();
        scrollOffset = waveform.getOffset();
        scrollOffsetGoal = scrollOffset;

        updateDisplay();
        // A player that failed to prepare is null and leaves the play line where it is.
        if (mediaPlayer != null) {
            // The play cursor is reprojected from the player's time, since its old pixel value
            // belongs to the previous scale.
            int playbackPos = waveform.millisecsToPixels
                    (mediaPlayer.getCurrentPosition());

            waveform.setPlayback(playbackPos);
        }
    }

    @Override
    public void onZoomOut() {
        waveform.zoomOut();
        startPos = waveform.getStart();
        endPos = waveform.getEnd();
        maxPosition = waveform.maxPos();
        scrollOffset = waveform.getOffset();
        scrollOffsetGoal = scrollOffset;

        updateDisplay();

        if (mediaPlayer != null) {
            int playbackPos = waveform.millisecsToPixels
                    (mediaPlayer.getCurrentPosition());

            waveform.setPlayback(playbackPos);
        }
    }

    @Override
    public void onPlaybackEnd() {
        // While playing, this goes through the play button's handler, which pauses; the player is
        // then rewound to the file start.
        if (mediaPlaying) {
            playButton.performClick();
        }
        mediaPlayer.seekTo(0);
    }

    /**
     * Posted from updateDisplay when the start marker scrolls back into view; alpha 1 shows it
     * again.
     */
    private void showStartMarker() {
        Log.i("Miraaaa","Mira1");
        startMarkerVisible = true;
        startMarker.setAlpha(1f);
    }

    /**
     * Counterpart for the end marker.
     */
    private void showEndMarker() {
        endMarkerVisible = true;
        endMarker.setAlpha(1f);
    }

    /**
     * Called from most callbacks and the update loop. It follows playback, advances the scroll
     * (fling or chase), pushes positions to the waveform, re-enables save, and places both marker
     * images.
     */
    @SuppressLint("NewApi")
    public final synchronized void updateDisplay() {


        if (mediaPlaying) {
            nearEnd=false;
            // While playing, the cursor follows the player and the scroll goal keeps the cursor
            // centred; playback stops once the player reaches endMs.
            int now = mediaPlayer.getCurrentPosition();
            int playbackPos = waveform.millisecsToPixels(now);
            waveform.setPlayback(playbackPos);
            setScrollGoal(playbackPos - (waveformWidth / 2));
            endMs = waveform.pixelsToMillisecs(endPos);

            if ((now >= endMs) || (now == endMs - 3)) {

                stopPlayback();
            }
            else if ((now >= endMs) || (now == endMs + 3)) {
                stopPlayback();
            }
            // Within 4 pixels of the end marker, playback counts as finished for the next play
            // press.
            if ((endPos - playbackPos) < 4) {
                nearEnd=true;
            }
        }

        if (!isDragging) {
            // A fling moves 1/30 of its speed per call and loses 60 each time. For example, 900
            // moves 30 px and leaves 840; the fling halts at either edge.
            if (pendingFlingVelocity != 0) {
                int offsetDelta = 0;
                if (pendingFlingVelocity > 0) {
                    offsetDelta = pendingFlingVelocity / 30;
                    if (pendingFlingVelocity > 60) {
                        pendingFlingVelocity -= 60;
                    } else {
                        pendingFlingVelocity = 0;
                    }
                } else {
                    offsetDelta = pendingFlingVelocity / 30;
                    if (pendingFlingVelocity < -60) {
                        pendingFlingVelocity += 60;
                    } else {
                        pendingFlingVelocity = 0;
                    }
                }

                scrollOffset += offsetDelta;
                if (scrollOffset + (waveformWidth / 2) > maxPosition) {
                    scrollOffset = maxPosition - (waveformWidth / 2);
                    pendingFlingVelocity = 0;
                }
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                    pendingFlingVelocity = 0;
                }
                scrollOffsetGoal = scrollOffset;

            } else {
                //scroll chase
                Log.e("mOffsetGoal", "---" + scrollOffsetGoal);
                Log.e("mOffset", "----" + scrollOffset);
                // Chase: large gaps close by 1/40 per call and gaps of 10 or less by 1 pixel. For
                // example, a gap of 400 moves 10, and a gap of 5 moves 1.
                int offsetDelta = scrollOffsetGoal - scrollOffset;
                Log.e("offsetDelta", "---" + offsetDelta);
                if (offsetDelta > 10)
                    offsetDelta = offsetDelta / 40;
                else if (offsetDelta > 0)
                    offsetDelta = 1;
                else if (offsetDelta < -10)
                    offsetDelta = offsetDelta / 40;
                else if (offsetDelta < 0)
                    offsetDelta = -1;
                else
                    offsetDelta = 0;

                scrollOffset += offsetDelta;
            }
        }

        waveform.setParameters(startPos, endPos, scrollOffset);
        // start_plus turns the save button off when the start reaches the end; a start and end
        // apart again turn it back on.
        if (startPos != endPos && !saveButton.isClickable()) {
            saveButton.setClickable(true);
            saveButton.setImageResource(R.drawable.ic_save);
        }

        startMarker.setContentDescription(
                getResources().getText(R.string.start_marker) + " " +
                        formatPositionText(startPos));
        endMarker.setContentDescription(
                getResources().getText(R.string.end_marker) + " " +
                        formatPositionText(endPos));

        // Screen x of the start marker image. Once it is fully off the left edge it is hidden with
        // alpha 0 and pinned at 0; showing it again is posted.
        int startX = startPos - scrollOffset - startMarkerOffset;
        if (startX + startMarker.getWidth() >= 0) {
            if (!startMarkerVisible) {
                handler.postDelayed(
                        () -> showStartMarker(), 0);
            }
        } else {
            if (startMarkerVisible) {
                startMarker.setAlpha(0f);
                startMarkerVisible = false;
            }
            startX = 0;
        }

        // The end marker image is placed so its right side meets endPos plus endMarkerOffset.
        int endX = endPos - scrollOffset - endMarker.getWidth() + endMarkerOffset;
        if (endX + endMarker.getWidth() >= 0) {
            if (!endMarkerVisible) {
                handler.postDelayed(
                        () -> showEndMarker(), 0);
            }
        } else {
            if (endMarkerVisible) {
                endMarker.setAlpha(0f);
                endMarkerVisible = false;
            }
            endX = 0;
        }

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // The start marker sits markerTopMargin below the top of its container.
        params.setMargins(
                startX,
                markerTopMargin,
                -startMarker.getWidth(),
                -startMarker.getHeight());
        startMarker.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The end marker sits markerBottomMargin above the waveform's bottom edge.
        params.setMargins(
                endX,
                waveform.getMeasuredHeight()
                        - endMarker.getHeight()
                        - markerBottomMargin,
                -startMarker.getWidth(),
                -startMarker.getHeight());

        endMarker.setLayoutParams(params);
    }

    /**
     * Pauses only if the player is actually playing. A cursor position of -1 removes the play
     * line, and the button switches back to play.
     */
    public final synchronized void stopPlayback() {

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        waveform.setPlayback(-1);
        mediaPlaying = false;
        updatePlayButton();
    }

    /**
     * Ignored while dragging. Clamps the goal so mid-view never passes maxPosition and the offset
     * is never negative. For example, maxPosition 1000, width 400 and goal 900 give 800.
     */
    public final void setScrollGoal(int goal) {
        if (isDragging)
            return;

        scrollOffsetGoal = goal;

        if (scrollOffsetGoal + (waveformWidth / 2) > maxPosition)
            scrollOffsetGoal = maxPosition - (waveformWidth / 2);

        if (scrollOffsetGoal < 0)
            scrollOffsetGoal = 0;

    }

    public final void setScrollGoalToStart() {
        // Centres the view on the start marker.
        setScrollGoal(startPos - (waveformWidth / 2));
    }

    public final void setScrollGoalToEnd() {
        // Centres the view on the end marker.
        setScrollGoal(endPos - (waveformWidth / 2));
    }

    public final void scrollToStartMarker() {
        // Sets the goal and refreshes at once; the chase then continues on later updateDisplay
        // calls.
        scrollToOffset(startPos - (waveformWidth / 2));
    }

    public final void scrollToEndMarker() {
        // Same for the end marker.
        scrollToOffset(endPos - (waveformWidth / 2));
    }

    public final void scrollToOffset(int offset) {
        // setScrollGoal does the clamping; updateDisplay starts the move.
        setScrollGoal(offset);
        updateDisplay();
    }

    //  ----------------------                  timer convert
    public final String formatTime(double seconds) {
        // Truncates to whole seconds: 3725.8 gives 01:02:05. Hours above 99 just take more digits.
        int remainingSeconds = (int) (seconds % 60.0);
        int totalMinutes = (int) (seconds / 60.0);
        int remainingMinutes = totalMinutes % 60;
        int totalHours = totalMinutes / 60;
        String hours = totalHours < 10 ? "0" + totalHours : String.valueOf(totalHours);
        String minutes = remainingMinutes < 10 ? "0" + remainingMinutes : String.valueOf(remainingMinutes);
        String secs = remainingSeconds < 10 ? "0" + remainingSeconds : String.valueOf(remainingSeconds);

        return hours + ":" + minutes + ":" + secs;
    }

    //  ----------------------                  pos convert to text
    public final String formatPositionText(int positionInWaveForm) {
        // Returns "" until the waveform has data; updateRunnable relies on its catch to handle
        // that case.
        if (waveform != null) {
            if (waveform.isInitialized())
                return formatTime(waveform.pixelsToSeconds(positionInWaveForm));
            else
                return "";
        }
        return "";
    }

    public final void pausePlayback() {
        // Synchronized on the activity like the other playback methods. It pauses only a playing
        // player, but always clears mediaPlaying and resets the icon.
        synchronized (this) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlaying = false;
            updatePlayButton();
        }
    }

    /**
     * Acts as a toggle: when playing, it pauses and records a user pause. Otherwise it starts
     * playback at the given pixel, provided a player exists and the pixel lies within [startPos,
     * endPos].
     */
    public final void playFromPosition(int mStartPosition) {
        synchronized (this) {

            if (mediaPlaying) {
                pausedByUser = true;
                pausePlayback();
                return;
            }
            pausedByUser = false;
            if (mediaPlayer == null) {
                Log.e("mPlayer", "media player null");
                return;
            }

            if (mStartPosition < startPos) {

                Log.e("first","startPosition < mStartPos"+mStartPosition+"<"+startPos);
                return;
            }
            if (mStartPosition > endPos) {

                Log.e("second","startPosition > mEndPos");
                return;
            }
            endMs = waveform.pixelsToMillisecs(endPos);


            try {
                if (fileExtension.equals(".aac") || fileExtension.equals(".ogg") || fileExtension.equals(".aif") || fileExtension.equals(".m4a") || fileExtension.equals(".wav")) {

                    seekOffsetMs =0;
                    // Frame and byte offsets for the selection are looked up, but the player is
                    // reloaded with just that byte range only when useSegmentPlayback is set.
                    int startFrame = waveform.secondsToFrames(startMs * 0.001);
                    int endFrame = waveform.secondsToFrames(endMs * 0.001);
                    int startOffset = soundFile.getSeekableFrameOffset(startFrame);
                    int endOffset = soundFile.getSeekableFrameOffset(endFrame);
                    if (useSegmentPlayback &&
                            startOffset >= 0 && endOffset >= 0) {
                        try {
                            mediaPlayer.reset();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mediaPlayer.setAudioAttributes(
                                        new AudioAttributes.Builder()
                                                .setContentType(
                                                        AudioAttributes.CONTENT_TYPE_MUSIC)
                                                .build());
                            } else {
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            }

                            FileInputStream subsetInput = new FileInputStream(audioFile.getAbsolutePath());
                            mediaPlayer.setDataSource(subsetInput.getFD(),
                                    startOffset,
                                    endOffset - startOffset);
                            mediaPlayer.prepare();
                            // A segment source starts at startMs, so a nonzero seekOffsetMs tells
                            // the seek below not to jump.
                            seekOffsetMs =startMs;
                        } catch (Exception e) {
                            // If the segment load fails, the whole file is prepared again and
                            // playback falls back to seeking.
                            mediaPlayer.reset();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mediaPlayer.setAudioAttributes(
                                        new AudioAttributes.Builder()
                                                .setContentType(
                                                        AudioAttributes.CONTENT_TYPE_MUSIC)
                                                .build());
                            } else {
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            }

                            try {
                                mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                                mediaPlayer.prepare();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            seekOffsetMs =0;
                        }
                    }


                } else {

                    seekOffsetMs =0;
                    int startFrame = waveform.secondsToFrames(startMs * 0.001);
                    int endFrame = waveform.secondsToFrames(endMs * 0.001);
                    int startOffset = primarySoundFile.getSeekableFrameOffset(startFrame);
                    int endOffset = primarySoundFile.getSeekableFrameOffset(endFrame);
                    if (useSegmentPlayback &&
                            startOffset >= 0 && endOffset >= 0) {
                        try {
                            mediaPlayer.reset();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mediaPlayer.setAudioAttributes(
                                        new AudioAttributes.Builder()
                                                .setContentType(
                                                        AudioAttributes.CONTENT_TYPE_MUSIC)
                                                .build());
                            } else {
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            }

                            File amrFile = new File(audioFile.getAbsolutePath()
                                    .substring(0, audioFile.getAbsolutePath().lastIndexOf("."))
                                    + "amr");
                            FileInputStream subsetInput = new FileInputStream(amrFile);
                            mediaPlayer.setDataSource(subsetInput.getFD(),
                                    startOffset,
                                    endOffset - startOffset);
                            mediaPlayer.prepare();
                            seekOffsetMs =startMs;
                        } catch (Exception e) {
                            mediaPlayer.reset();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mediaPlayer.setAudioAttributes(
                                        new AudioAttributes.Builder()
                                                .setContentType(
                                                        AudioAttributes.CONTENT_TYPE_MUSIC)
                                                .build());
                            } else {
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            }

                            try {
                                mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                                mediaPlayer.prepare();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            seekOffsetMs =0;
                        }
                    }

                }
                updateDisplay();
                // Starts first, then seeks below; the completion listener resets the play state
                // when the player runs out of data.
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public synchronized void onCompletion(MediaPlayer mPlayer) {

                        pausePlayback();
                    }

                });

                mediaPlaying = true;

                // With the whole file loaded, playback jumps to the requested pixel's time.
                if (seekOffsetMs == 0) {
                    mediaPlayer.seekTo(waveform.pixelsToMillisecs(mStartPosition));
                }
                updatePlayButton();
            } catch (Exception ex) {
                // Any failure while preparing or starting shows an error dialog, whose OK finishes
                // the activity.
                showErrorDialog(ex, "2131886354" + ex.getMessage());
                Toast.makeText(RingtoneEditActivity.this, getResources().getString(R.string.Select_Another_audio),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
    //  ----------------------                  error message
    public final void showErrorDialog(Exception e, CharSequence errorMessage) {
        // A non-null exception gives a failure title and sets RESULT_CANCELED; null gives a
        // success title. Either way, OK finishes the activity.
        CharSequence title;

        if (e != null) {
            title = getResources().getText(R.string.alert_title_failure);
            setResult(RESULT_CANCELED, new Intent());
        } else {
            title = getResources().getText(R.string.lbl_success);
        }

        new AlertDialog.Builder(RingtoneEditActivity.this)
                .setTitle(title)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.ok, (dialog, which) -> onAlertOk(dialog, which))
                .setCancelable(false)
                .show();
    }

    private void onAlertOk(DialogInterface dialog, int which) {
        finish();
    }


    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 1 is the recorder started in onCreate. A result without data, or a
        // cancelled recording, closes the editor; otherwise the recording is loaded like a picked
        // file.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (intent == null) {
                        finish();
                        return;
                    }
                    sourceUri = intent.getData();
                    pickedFileName = getFileNameFromUri(sourceUri);
                    filePath = UriPathResolver.getPath(this, sourceUri);
                    loadAudioFile();

                } else {
                    finish();
                }
                break;
        }
    }


    /**
     * Takes the last path segment of the URI's string form as the name.
     */
    public final String getFileNameFromUri(Uri contentUri) {
        File file = new File(String.valueOf
                (contentUri));
        return file.getName();

    }

    /**
     * Removing focus from all six fields lets updateRunnable write both sides again.
     */
    public void clearEditFocus() {
        startHoursEdit.clearFocus();
        startMinutesEdit.clearFocus();
        startSecondsEdit.clearFocus();
        endHoursEdit.clearFocus();
        endMinutesEdit.clearFocus();
        endSecondsEdit.clearFocus();

    }

    /**
     * Empty or one-character fields fall back to the last written value, so the watcher's
     * two-character gate can pass again.
     */
    public void restoreEmptyTimeFields() {
        if (startHoursEdit.getText().toString().isEmpty() ||
                startHoursEdit.getText().length() == 1) {
            startHoursEdit.setText(startHoursText);
        }
        if (startMinutesEdit.getText().toString().isEmpty() ||
                startMinutesEdit.getText().length() == 1) {
            startMinutesEdit.setText(startMinutesText);
        }
        if (startSecondsEdit.getText().toString().isEmpty() ||
                startSecondsEdit.getText().length() == 1) {
            startSecondsEdit.setText(startSecondsText);
        }
        if (endHoursEdit.getText().toString().isEmpty() ||
                endHoursEdit.getText().length() == 1) {
            endHoursEdit.setText(endHoursText);
        }
        if (endMinutesEdit.getText().toString().isEmpty() ||
                endMinutesEdit.getText().length() == 1) {
            endMinutesEdit.setText(endMinutesText);
        }
        if (endSecondsEdit.getText().toString().isEmpty() ||
                endSecondsEdit.getText().length() == 1) {
            endSecondsEdit.setText(endSecondsText);
        }
    }

    /**
     * Runs on the main thread after decoding. It hands the decoded file to the waveform, resets
     * scrolling, takes the length from the intent, and fills the info line. Any exception is
     * logged and leaves the view as it was.
     */
    public final void finishOpeningSoundFile() {
        Log.e("finishOpeningSoundFile","-----------called");
        try {
        if (fileExtension.equals(".aac") || fileExtension.equals(".ogg") ||
                fileExtension.equals(".aif") || fileExtension.equals(".m4a") || fileExtension.equals(".wav"))
        {
            waveform.setSoundFile(soundFile);
            Log.e("namefile","----- "+soundFile.getFiletype() +"---"
                    + Arrays.toString(soundFile.getFrameGains()));

        } else
            waveform.setSoundFile(primarySoundFile);
        waveform.recomputeHeights(density);
        maxPosition = waveform.maxPos();
        lastStartPos = -1;
        lastEndPos = -1;
        isDragging = false;
        scrollOffset = 0;
        scrollOffsetGoal = 0;
        pendingFlingVelocity = 0;
        // Must follow the maxPos read above. loadTotalDuration sets startPos and endPos from the
        // intent's length, and the next line caps endPos at the decoded maximum in case the stated
        // length runs longer.
        loadTotalDuration();
        Log.e("changeObserve","mEndPos -  "+endPos + "  mMaxPos - "+maxPosition);

        if (endPos > maxPosition)
            endPos = maxPosition;

        String durationAndSampleRate;

        if (fileExtension.equals(".aac") || fileExtension.equals(".ogg") ||
                fileExtension.equals(".aif") || fileExtension.equals(".m4a") || fileExtension.equals(".wav")) {
            // Info line: file type, sample rate, average bitrate and the decoded length.
            durationAndSampleRate = soundFile.getFiletype() + ", "
                    + soundFile.getSampleRate() + " Hz, "
                    + soundFile.getAvgBitrateKbps() + " kbps, "
                    + formatPositionText(maxPosition) + " "
                    + getResources().getString(R.string.time_seconds);
        } else {
            durationAndSampleRate = primarySoundFile.getFiletype() + ", "
                    + primarySoundFile.getSampleRate() + " Hz, "
                    + primarySoundFile.getAvgBitrateKbps() + " kbps, "
                    + formatPositionText(maxPosition) + " "
                    + getResources().getString(R.string.time_seconds);

        }
        infoText = durationAndSampleRate;
        infoView.setText(infoText);
        updateDisplay();
        }catch (Exception e){
            Log.e("ExceptionOccurred", Arrays.toString(e.getStackTrace()));

    }
    }

    /**
     * Scans the new file into the media store. An output of at most minFileSize bytes is deleted
     * and reported as too small; otherwise a success dialog names the path.
     */
    public final void showSaveResult(String outPath) {
        File outFile = new File(outPath);
        long length = outFile.length();
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));
        RingtoneUtils.scanMp3(this, outFile.getAbsolutePath());
        if (length <= minFileSize) {
            RingtoneUtils.ignoreBoolean(outFile.delete());
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_title_failure)
                    .setMessage(R.string.too_small_error)
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .show();
            return;
        }
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("File Saved Successfully : \"" + outPath + "\"")
                .setConfirmClickListener(dialog -> onSaveConfirmed(dialog))
                .show();
    }

    private void onSaveConfirmed(SweetAlertDialog dialog) {
        // The confirm step is passed to adHelper.showAdThen as a callback, so the navigation
        // happens only when that callback is run.
        adHelper.showAdThen(() -> openCreatedRingtones(dialog));
    }

    private void openCreatedRingtones(SweetAlertDialog dialog) {
        // Deletes the source recording off the main thread, broadcasts "finish_activity", and
        // opens the created-ringtones list with CLEAR_TOP|SINGLE_TOP, so an existing instance is
        // reused.
        dialog.dismissWithAnimation();
        new Thread(() -> deleteRecordedFile()).start();
        sendBroadcast(new Intent("finish_activity"));
        Intent intent = new Intent(this, CreatedRingtoneActivity.class);
        intent.putExtra("isFromCreate", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void deleteRecordedFile() {
        // Same cleanup as onDestroy: a recording passed in by URI is deleted and rescanned.
        if (getIntent().getStringExtra("getRecordUri") != null
                && Uri.parse(getIntent().getStringExtra("getRecordUri")).getPath() != null) {
            File file = new File(Uri.parse(getIntent().getStringExtra("getRecordUri")).getPath());
            if (file.exists()) {
                RingtoneUtils.ignoreBoolean(file.delete());
                RingtoneUtils.scanMp3(this, file.getPath());
                RingtoneUtils.scanAmr(this, file.getPath());
            }
        }
    }

    private void onLoadCancelled(DialogInterface dialog) {
        // Clearing the flag makes the progress callbacks report false and makes the decoder thread
        // finish the activity.
        isLoading = false;
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager methodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Uses the focused view's window token, or a new View's token when nothing holds focus.
        methodManager.hideSoftInputFromWindow((view == null ? new View(activity) : view).getWindowToken(), 0);
    }

    private void onSaveButtonClick(View view) {
        // A zero-length selection is refused. Otherwise LoadingDialog is shown before the title
        // dialog, and every exit of saveRingtoneAs and cutAudioWithFfmpeg dismisses it.
        if (startPos == endPos) {
            Toast.makeText(this, getString(R.string.length_should_not_be_zero), Toast.LENGTH_SHORT).show();

        } else {

            LoadingDialog.show(this);
            showSaveDialog();
        }
    }

}
