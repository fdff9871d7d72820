/*
 * Builds a list of file paths, either every song from two MediaStore queries or every created
 * ringtone, and plays the entry at the "position" extra. The file loads into a MediaPlayer and
 * starts at once. togglePlay flips between start and pause and sets the button icon, and a
 * completion listener puts the play icon back. onDestroy releases the player.
 */
package com.valteza.mynameringtonemaker.activities;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valteza.mynameringtonemaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.MediaStoreHelper;
import unnamed.RingtoneItem;
import unnamed.RingtoneLoader;
import unnamed.SongItem;

/**
 * Plays item "position" of the list that its caller shows: the MediaStore songs when "isAllSong",
 * else the created ringtones. Closing it returns RESULT_OK.
 */
public class PlayerActivity extends BaseActivity {

    /**
     * Assigned only after prepare() succeeds, so togglePlay and onDestroy see null when loading
     * failed.
     */
    public MediaPlayer mediaPlayer;
    public ImageView playButton;
    public TextView titleText;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_player);
        titleText = findViewById(R.id.tvPlayerTitle);
        playButton = findViewById(R.id.imgPlayPause);
        findViewById(R.id.imgPlayerClose).setOnClickListener(view -> finish());
        // The caller reloads its list on RESULT_OK, however this screen closes.
        setResult(RESULT_OK);
        playButton.setOnClickListener(view -> togglePlay());

        int position = getIntent().getIntExtra("position", 0);
        // position indexes this list, so the list must come out in the caller's order; position 2
        // plays the third path.
        List<String> paths = getIntent().getBooleanExtra("isAllSong", false) ? songPaths() : ringtonePaths();
        // A bad position, a missing file or a failed prepare all land in the catch, which shows a
        // toast and leaves the screen open with nothing to play.
        try {
            File file = new File(paths.get(position));
            titleText.setText(file.getName());
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(file.getAbsolutePath());
            // After playback ends, a tap calls start() again, which plays the file from the
            // beginning.
            player.setOnCompletionListener(mp -> playButton.setImageResource(R.drawable.ic_play));
            // prepare() is synchronous, so the main thread waits until the file is ready.
            player.prepare();
            mediaPlayer = player;
            togglePlay();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.somthing_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

    /** The songs in the order that AllMusicActivity lists them. */
    public List<String> songPaths() {
        List<String> paths = new ArrayList<>();
        // External songs come first, then internal ones; a null cursor adds nothing.
        for (Cursor cursor : new Cursor[]{MediaStoreHelper.querySongs(this, true), MediaStoreHelper.queryInternalSongs(this)}) {
            if (cursor == null) {
                continue;
            }
            while (cursor.moveToNext()) {
                SongItem songItem = MediaStoreHelper.readSong(cursor);
                // Rows that readSong cannot turn into an item are skipped and add no path.
                if (songItem != null) {
                    paths.add(songItem.path);
                }
            }
            cursor.close();
        }
        return paths;
    }

    public List<String> ringtonePaths() {
        List<String> paths = new ArrayList<>();
        for (RingtoneItem item : RingtoneLoader.getRingtones(this, false)) {
            paths.add(item.path);
        }
        return paths;
    }

    /** Starts or pauses the song; the button shows what a tap does next. */
    public void togglePlay() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playButton.setImageResource(R.drawable.ic_play);
        } else {
            mediaPlayer.start();
            playButton.setImageResource(R.drawable.ic_pause);
        }
    }

    @Override
    public void onDestroy() {
        // Null here means loading failed and no player was kept.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
