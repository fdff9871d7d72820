/*
 * Tests the screen that lists created ringtones, working on real files in the app's save folder.
 * The setup copies one cached half-second clip to two files with different modification times,
 * grants storage and contacts permissions and then builds the activity. Each test waits for the
 * list to load off the main thread before using it. The tests open a row's popup menu or tap the
 * row, answer the dialog, permission request or activity result that follows, and then check the
 * files on disk, the MediaStore, the contacts provider, the default ringtone or the intent the
 * screen started.
 */
package com.valteza.mynameringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valteza.mynameringtonemaker.activities.CreatedRingtoneActivity;
import com.valteza.mynameringtonemaker.activities.PlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;
import host.HostTest;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import unnamed.RingtoneUtils;

/** Created ringtones: the list of the save folder and the row's actions. */
public class CreatedRingtoneActivityTest extends HostTest {

    /**
     * Cache for the generated clip in the system temp folder, kept between runs so that ffmpeg
     * only runs when the clip is missing.
     */
    static final File MADE = new File(System.getProperty("java.io.tmpdir"), "created-ringtones");

    File folder;
    /**
     * Set by the setup; one test replaces it with a second instance of the screen.
     */
    CreatedRingtoneActivity activity;

    /**
     * Permissions are granted before the activity is built, so it has no reason to ask for them.
     * The modification times of 1 000 000 ms and 2 000 000 ms fix the order of the rows: "newer"
     * first, then "older".
     */
    @Before
    public void makeTwoRingtonesUnderASecond() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        folder = new File(RingtoneUtils.getSaveDirectory(RuntimeEnvironment.getApplication()));
        make("older", 1_000_000L);
        make("newer", 2_000_000L);
        activity = Robolectric.buildActivity(CreatedRingtoneActivity.class).setup().get();
        waitFor(() -> activity.adapter != null);
    }

    /** The list loads on the io thread and shows on the main one. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times at 20 ms, about 20 s in all. Each pass idles the main looper so
        // that results posted from the loading thread can run. The assertion after the loop fails
        // the test if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    File make(String name, long modified) throws Exception {
        File made = new File(MADE, "short.mp3");
        if (!made.exists()) {
            MADE.mkdirs();
            // ffmpeg writes to a temporary name that is then renamed, so a run cut short leaves no
            // half-written short.mp3 for the exists check to accept.
            File part = new File(MADE, "part.mp3");
            new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=0.5",
                    part.getPath()).inheritIO().start().waitFor();
            part.renameTo(made);
        }
        File file = new File(folder, name + ".mp3");
        // Files.copy without REPLACE_EXISTING throws if the target exists, so every name passed in
        // must be new to the folder.
        Files.copy(made.toPath(), file.toPath());
        file.setLastModified(modified);
        return file;
    }

    /**
     * Measures the list at 480 by 1600 px and lays it out by hand, so that view holders are bound
     * for the positions asked about. A position with no bound holder makes the lookup return null,
     * and reading itemView then throws.
     */
    View row(int position) {
        RecyclerView list = activity.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    String title(int position) {
        return ((TextView) row(position).findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * Clicks the row's dot to raise its popup, then calls the recorded click listener with the
     * chosen item directly. Idling afterwards runs anything the handler posted.
     */
    void menu(int position, int item) {
        row(position).findViewById(R.id.imgDot).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The file that a MediaStore uri names. */
    String fileOf(Uri uri) {
        try (Cursor row = activity.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            return row.getString(0);
        }
    }

    /**
     * Sets the write-settings app-op for this uid and package, so the activity sees that access as
     * allowed or refused.
     */
    void allowWriteSettings(int mode) {
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getOpPackageName(), mode);
    }

    /**
     * Returns null while no default ringtone is set.
     */
    String defaultRingtoneFile() {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        return uri == null ? null : fileOf(uri);
    }

    /**
     * Types into the latest dialog and presses okay. The dialog is returned so callers can check
     * whether it stayed open.
     */
    Dialog renameTo(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        dialog.findViewById(R.id.okay).performClick();
        return dialog;
    }

    /**
     * Row 0 is the file with the later modification time. The empty view is hidden while the list
     * holds rows.
     */
    @Test
    public void listShowsBothFilesNewestFirst() {
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("newer.mp3", title(0));
        assertEquals("older.mp3", title(1));
        assertEquals(View.GONE, activity.emptyView.getVisibility());
    }

    @Test
    public void renameToMineRenamesTheFileAndItsRow() {
        // On success the dialog closes, ".mp3" is added to the typed name on disk, and the row's
        // title follows the new name.
        menu(0, R.id.rename);
        assertFalse(renameTo("Mine").isShowing());
        assertTrue(new File(folder, "Mine.mp3").exists());
        assertFalse(new File(folder, "newer.mp3").exists());
        assertEquals("Mine.mp3", title(0));
    }

    @Test
    public void renameRefusesEmptySameAndExistingNames() {
        menu(0, R.id.rename);
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.editText);
        renameTo("");
        assertEquals(activity.getString(R.string.error_filename), edit.getError().toString());
        renameTo("newer");
        assertEquals(activity.getString(R.string.error_file_exist), edit.getError().toString());
        Dialog dialog = renameTo("older");
        assertEquals(activity.getString(R.string.error_file_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(new File(folder, "newer.mp3").exists());
        // No folder "AC" to rename into: the file system refuses.
        renameTo("AC/DC");
        // A failed rename on disk gives the generic error toast and leaves the dialog open and the
        // row's title unchanged.
        assertEquals(activity.getString(R.string.somthing_went_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("newer.mp3", title(0));
    }

    /**
     * Opens the delete confirmation for the row and presses its positive button.
     */
    void deleteYes(int position) {
        menu(position, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteYesLeavesOneRowAndOneFileThenNone() {
        // Deleting position 1 removes "older" first, so "newer" is left in row 0.
        deleteYes(1);
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("newer.mp3", title(0));
        assertEquals(1, folder.listFiles().length);
        // The observer is registered only before the last delete. onChanged fires on a full
        // data-set change, not on item-range removals, so this checks how the final row is taken
        // off.
        boolean[] redrawn = {false};
        activity.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        deleteYes(0);
        assertEquals(0, folder.listFiles().length);
        assertTrue("the last row is taken off the list", redrawn[0]);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }

    @Test
    public void refusedPermissionsAreNotAskedForAgainAndTheListStillLoads() throws Exception {
        // With all three permissions denied, the assign-contact action asks for contacts with
        // request code 2 and the storage request uses code 1. In each case, after both results
        // come back refused, the last recorded request is the same object, which shows no second
        // request was made. The refused array holds two results and is passed for both requests.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        menu(0, R.id.assign_contact);
        ShadowActivity.PermissionsRequest contacts = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, contacts.requestCode);
        activity.onRequestPermissionsResult(2, contacts.requestedPermissions, refused);
        assertSame(contacts, shadowOf(activity).getLastRequestedPermission());

        activity = Robolectric.buildActivity(CreatedRingtoneActivity.class).setup().get();
        ShadowActivity.PermissionsRequest storage = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, storage.requestCode);
        activity.onRequestPermissionsResult(1, storage.requestedPermissions, refused);
        assertSame(storage, shadowOf(activity).getLastRequestedPermission());
        // Even with storage refused, the new screen still loads and shows the list.
        waitFor(() -> activity.adapter != null);
        assertEquals("newer.mp3", title(0));
    }

    @Test
    public void setAsRingtoneMakesItTheDefault() {
        // With the app-op allowed, the ringtone is set at once and a success dialog follows.
        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        menu(0, R.id.set_ringtone);
        assertEquals(new File(folder, "newer.mp3").getPath(), defaultRingtoneFile());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }

    @Test
    public void withoutWriteSettingsItAsksAndSetsOnTheAnswer() {
        // With the app-op refused, the screen asks for ACTION_MANAGE_WRITE_SETTINGS with request
        // code 3 and does not touch the default yet.
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        menu(1, R.id.set_ringtone);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.getAction());
        assertEquals(3, asked.requestCode);
        assertNull(defaultRingtoneFile());

        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        // After the app-op is allowed and RESULT_OK comes back, row 1's file, older.mp3, becomes
        // the default. The screen therefore keeps which row was chosen while it waits for the
        // answer.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(new File(folder, "older.mp3").getPath(), defaultRingtoneFile());
    }

    @Test
    public void pickingAnnSetsHerCustomRingtoneFromAClipUnderASecond() {
        // Inserts a contact straight into the contacts provider, so the picked result has a real
        // row to update.
        ContentValues ann = new ContentValues();
        ann.put("display_name", "Ann");
        Uri annUri = activity.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, ann);
        menu(0, R.id.assign_contact);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(1, picker.requestCode);

        // The custom_ringtone column receives a MediaStore uri, which fileOf resolves back to the
        // row's file. The success dialog's text ends with the contact's display name.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(annUri));
        try (Cursor row = activity.getContentResolver().query(annUri, new String[]{"custom_ringtone"}, null, null, null)) {
            row.moveToFirst();
            assertEquals(new File(folder, "newer.mp3").getPath(), fileOf(Uri.parse(row.getString(0))));
        }
        assertTrue(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText().endsWith("Ann"));
    }

    @Test
    public void shareStartsASendChooserHoldingTheFile() {
        // The share action starts a chooser that wraps ACTION_SEND. Its EXTRA_STREAM is a
        // MediaStore uri that resolves to row 1's file.
        menu(1, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(new File(folder, "older.mp3").getPath(), fileOf(send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void tapOpensThePlayerWhoseOkReloadsTheList() throws Exception {
        // A tap opens the player for result with request code 2, passing the row's position and
        // isAllSong set to false.
        row(1).performClick();
        ShadowActivity.IntentForResult player = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlayerActivity.class.getName(), player.intent.getComponent().getClassName());
        assertEquals(1, player.intent.getIntExtra("position", -1));
        assertFalse(player.intent.getBooleanExtra("isAllSong", true));
        assertEquals(2, player.requestCode);

        // A third file, newer than both, is added before RESULT_OK comes back. Reloading builds a
        // new adapter, so the test waits for the adapter reference to change. The new file then
        // sorts to row 0 of three.
        make("newest", 3_000_000L);
        Object shown = activity.adapter;
        shadowOf(activity).receiveResult(player.intent, Activity.RESULT_OK, null);
        waitFor(() -> activity.adapter != shown);
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("newest.mp3", title(0));
    }
}
