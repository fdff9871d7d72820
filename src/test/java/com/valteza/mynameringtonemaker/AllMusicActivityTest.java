/*
 * Host tests of the all-music screen. Before each test, addSongs generates three sine-tone mp3s
 * with the ffmpeg command (cached in a temp folder) and copies them into the public Music folder.
 * It also makes Rx io work run at once. The helpers start the activity and drain the main looper,
 * force the song list to lay out its rows, open a row's popup menu, and poll until a condition
 * holds. The tests check what the rows show, the empty view, search, taps, the player, the browse
 * picker, the ringtone and contact menu items, and the repeated contact-permission request.
 */
package com.valteza.mynameringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.valteza.mynameringtonemaker.activities.AllMusicActivity;
import com.valteza.mynameringtonemaker.activities.PlayerActivity;
import com.valteza.mynameringtonemaker.activities.RingtoneEditActivity;
import com.valteza.mynameringtonemaker.utils.MyNameRingApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import host.HostTest;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import unnamed.RingtoneUtils;
import unnamed.SongItem;
import unnamed.UriPathResolver;

/** All music: the song list, its search, a song's tap, play, browse and the ringtone menu. */
public class AllMusicActivityTest extends HostTest {

    /** Name and seconds of the three songs in the device's Music folder. */
    static final String[][] SONGS = {{"alpha", "5"}, {"bravo", "40"}, {"charlie", "60"}};
    /**
     * Kept in the system temp folder rather than in Music, so each tone can be generated once and
     * reused by later tests.
     */
    static final File MADE = new File(System.getProperty("java.io.tmpdir"), "all-music-songs");

    /**
     * The public Music folder; each test finds the three songs copied here under their plain
     * names.
     */
    File music;

    /**
     * Runs before every test, so every test starts with the same three songs.
     */
    @Before
    public void addSongs() throws Exception {
        // The song list loads on the io scheduler: here it runs at once, in order.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ((MyNameRingApplication) RuntimeEnvironment.getApplication()).initialize();
        music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        MADE.mkdirs();
        for (String[] song : SONGS) {
            // The cached name joins name and seconds, as in "bravo40.mp3", so a changed length in
            // SONGS makes a new tone instead of reusing the old one.
            File made = new File(MADE, song[0] + song[1] + ".mp3");
            if (!made.exists()) {
                // ffmpeg writes to a ".part" file that is renamed only afterwards, so a run cut
                // short leaves nothing under the final name for the exists check to accept.
                File part = new File(MADE, song[0] + ".part.mp3");
                // The lavfi sine source gives a tone of exactly the listed seconds, and waitFor
                // blocks until the file is written.
                new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=" + song[1],
                        part.getPath()).inheritIO().start().waitFor();
                part.renameTo(made);
            }
            // Files.copy with no options fails when the target exists, so this needs a Music
            // folder that holds none of these names yet.
            Files.copy(made.toPath(), new File(music, song[0] + ".mp3").toPath());
        }
    }

    @After
    public void resetSchedulers() {
        // Restores the default io scheduler so that the trampoline set in addSongs does not carry
        // over into other test classes.
        RxJavaPlugins.reset();
    }

    AllMusicActivity start() {
        AllMusicActivity activity = Robolectric.buildActivity(AllMusicActivity.class).setup().get();
        // Setup has already run create, start and resume; idling the main looper also runs what
        // they posted, such as the loaded rows.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    View row(AllMusicActivity activity, int position) {
        RecyclerView list = activity.recyclerView;
        // The RecyclerView creates no row views until it is measured and laid out; 1600 pixels
        // leaves room for the four rows that the tests reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Returns the view for that adapter position; findViewHolderForAdapterPosition gives null
        // for a row that was not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void menu(AllMusicActivity activity, int position, int item) {
        // Tapping the row's menu icon shows a popup; its listener is called directly with the
        // chosen item, as a shown popup cannot be tapped here.
        row(activity, position).findViewById(R.id.menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart, about five seconds, idling the main looper each
        // time so results posted back from other threads are delivered.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never became true in time.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsEverySongWithNameSizeAndDuration() {
        AllMusicActivity activity = start();
        assertEquals(3, activity.adapter.getItemCount());
        // Rows show minutes and seconds, so 5 s reads "00:05" and 60 s reads "01:00".
        String[] durations = {"00:05", "00:40", "01:00"};
        for (int i = 0; i < SONGS.length; i++) {
            View row = row(activity, i);
            File song = new File(music, SONGS[i][0] + ".mp3");
            assertEquals(song.getName(), text(row, R.id.recordtxt));
            // The expected size comes from formatFileSize on the same file, so the test does not
            // depend on how many bytes ffmpeg wrote.
            assertEquals(RingtoneUtils.formatFileSize(song), text(row, R.id.size));
            assertEquals(durations[i], text(row, R.id.time));
        }
        assertEquals(View.GONE, activity.emptyView.getVisibility());
    }

    @Test
    public void withoutSongsTheEmptyTextShows() {
        // Removes the copies made by addSongs before the activity starts, so the load finds
        // nothing.
        for (File song : music.listFiles()) {
            song.delete();
        }
        AllMusicActivity activity = start();
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }

    @Test
    public void searchLeavesTheMatchingSongAndTheEmptyQueryShowsAll() throws Exception {
        AllMusicActivity activity = start();
        SearchView search = activity.findViewById(R.id.svSongs);
        // "ARL" in upper case still matches only "charlie", so the search ignores case and matches
        // inside the name.
        search.setQuery("ARL", false);
        waitFor(() -> activity.adapter.getItemCount() == 1);
        assertEquals("charlie.mp3", text(row(activity, 0), R.id.recordtxt));
        search.setQuery("", false);
        waitFor(() -> activity.adapter.getItemCount() == 3);
    }

    @Test
    public void playDuringASearchOpensTheTappedSong() throws Exception {
        AllMusicActivity activity = start();
        ((SearchView) activity.findViewById(R.id.svSongs)).setQuery("ARL", false);
        waitFor(() -> activity.adapter.getItemCount() == 1);
        row(activity, 0).findViewById(R.id.rlPlay).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // The player must show charlie, the song that was tapped, not the song at position 0 of
        // the full list.
        assertEquals("charlie.mp3", player.titleText.getText().toString());
    }

    @Test
    public void aSongFoundDuringASearchShowsOnceWhenItIsCleared() throws Exception {
        AllMusicActivity activity = start();
        SearchView search = activity.findViewById(R.id.svSongs);
        search.setQuery("ARL", false);
        waitFor(() -> activity.adapter.getItemCount() == 1);
        // What the song list's load does with each song that it finds.
        activity.adapter.addSong(new SongItem(new File(music, "delta.mp3").getPath()), activity.isFiltering);
        // While a search is active, the new song is kept out of the visible matches, so the count
        // stays 1.
        assertEquals(1, activity.adapter.getItemCount());
        search.setQuery("", false);
        // After clearing, four rows show (the three songs and delta), so delta was kept once and
        // not added twice.
        waitFor(() -> activity.adapter.getItemCount() == 4);
        activity.adapter.addSong(new SongItem(new File(music, "echo.mp3").getPath()), activity.isFiltering);
        // With no search active, a new song goes straight into the visible list: four plus echo
        // gives five.
        assertEquals(5, activity.adapter.getItemCount());
    }

    @Test
    public void tappingASongOpensTheEditorWithItsDuration() {
        AllMusicActivity activity = start();
        // Row 2 is charlie, the 60-second song.
        row(activity, 2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingtoneEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(music, "charlie.mp3").getPath(), intent.getData().getPath());
        // The editor gets its end time as hours, minutes and seconds, unlike the row's minutes and
        // seconds.
        assertEquals("00:01:00", intent.getStringExtra("endtime"));
    }

    @Test
    public void aFileThatIsNotAudioGivesTheToast() throws Exception {
        // A file with an mp3 name but no audio in it; it loads as a fourth row whose duration
        // could not be read.
        Files.write(new File(music, "junk.mp3").toPath(), "no sound in here".getBytes());
        AllMusicActivity activity = start();
        View row = row(activity, 3);
        assertEquals("junk.mp3", text(row, R.id.recordtxt));
        assertEquals("00:00", text(row, R.id.time));
        row.performClick();
        // No editor opens for it; the error toast shows instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.somthing_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playOpensThePlayerOnThatSong() {
        AllMusicActivity activity = start();
        row(activity, 1).findViewById(R.id.rlPlay).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The extras tell the player which list to use and at which index to start.
        assertEquals(1, intent.getIntExtra("position", -1));
        assertTrue(intent.getBooleanExtra("isAllSong", false));

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals("bravo.mp3", player.titleText.getText().toString());
        // The player starts playing on open, and the play button pauses and then resumes.
        assertTrue(player.mediaPlayer.isPlaying());
        player.playButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        player.playButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        player.findViewById(R.id.imgPlayerClose).performClick();
        // Closing the player sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }

    @Test
    public void aBrowsedSongOpensTheEditorAndAUriWithoutPathGivesTheToast() {
        AllMusicActivity activity = start();
        File song = new File(music, "bravo.mp3");
        Uri uri;
        // Finds bravo's MediaStore id from its path, to build the content uri that a picker would
        // return.
        try (Cursor row = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{song.getPath()}, null)) {
            row.moveToFirst();
            uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        }
        activity.findViewById(R.id.imgBrowse).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Browse starts a chooser that wraps the real pick intent, which asks for any audio type.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", pick.getType());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        // The content uri is resolved through MediaStore to bravo's file path, and the editor
        // opens with that path.
        assertEquals(song.getPath(), shadowOf(activity).getNextStartedActivity().getData().getPath());

        activity.findViewById(R.id.imgBrowse).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 999)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBrowsedSongWithoutAnExtensionGivesTheToast() throws Exception {
        File song = new File(music, "charlie");
        // A copy of charlie with no extension; its file uri still gives a path, yet the editor
        // does not open.
        Files.copy(new File(music, "charlie.mp3").toPath(), song.toPath());
        AllMusicActivity activity = start();
        activity.findViewById(R.id.imgBrowse).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(song)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.somthing_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenusRingtoneSetsThePhonesRingtone() {
        AllMusicActivity activity = start();
        menu(activity, 0, R.id.ringtone);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        // The phone's default ringtone uri is read back and resolved to alpha's path, the song of
        // row 0.
        assertEquals(new File(music, "alpha.mp3").getPath(), UriPathResolver.getPath(activity, ringtone));
    }

    @Test
    public void theMenusContactGivesAWholeMinuteSongToThePickedContact() {
        // Granting both contact permissions first makes the contact item go straight to the
        // contact picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        AllMusicActivity activity = start();
        ContentValues ann = new ContentValues();
        ann.put("display_name", "Ann");
        // Ann is the contact that the picker will return.
        Uri annUri = activity.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, ann);
        menu(activity, 2, R.id.contact);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 is the contact pick; the permission request below uses 2.
        assertEquals(1, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(annUri));
        // The contact's custom_ringtone holds a uri, which must resolve to charlie's path.
        try (Cursor row = activity.getContentResolver().query(annUri, new String[]{"custom_ringtone"}, null, null, null)) {
            row.moveToFirst();
            assertEquals(new File(music, "charlie.mp3").getPath(), UriPathResolver.getPath(activity, Uri.parse(row.getString(0))));
        }
    }

    @Test
    public void aRefusedContactPermissionIsAskedAgainOnlyWhileTheSystemAsks() {
        // Contact permissions are not granted here, so the menu item asks for them with request
        // code 2.
        AllMusicActivity activity = start();
        menu(activity, 2, R.id.contact);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, asked.requestCode);
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS, true);
        // Both permissions are refused while the system still shows a rationale, so the activity
        // asks again with a new request.
        activity.onRequestPermissionsResult(2, asked.requestedPermissions, refused);
        ShadowActivity.PermissionsRequest askedAgain = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(asked, askedAgain);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS, false);
        // Refused again with no rationale, so no new request is made and the last one stays the
        // same.
        activity.onRequestPermissionsResult(2, asked.requestedPermissions, refused);
        assertSame(askedAgain, shadowOf(activity).getLastRequestedPermission());
    }
}
