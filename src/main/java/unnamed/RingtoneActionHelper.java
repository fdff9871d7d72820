package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valteza.mynameringtonemaker.R;

import java.io.File;

/**
 * What the ringtone menus do with a file: action 1 (detail 0) sets it as the phone's ringtone,
 * action 100 (detail 200 or 201) opens the contact picker (request 1) whose answer the activity
 * assigns it to, action 101 shares it.
 */
public class RingtoneActionHelper {

    /**
     * Setting the phone's ringtone needs WRITE_SETTINGS: without it the path and codes are kept
     * in RingtoneUtils and the setting is asked for with request 3, whose answer replays this.
     */
    public static void perform(Activity activity, String path, int action, int detail) {
        if (action == 1 && !Settings.System.canWrite(activity)) {
            RingtoneUtils.pendingPath = path;
            RingtoneUtils.pendingAction = action;
            RingtoneUtils.pendingDetail = detail;
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 3);
            return;
        }
        Uri uri = getMediaUri(activity, new File(path));
        if (uri == null) {
            Toast.makeText(activity, activity.getString(R.string.somthing_went_wrong), Toast.LENGTH_LONG).show();
            return;
        }
        RingtoneUtils.currentFileName = new File(path).getName();
        if (action == 1) {
            RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
            new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(activity.getString(R.string.ringi_sucessful))
                    .setContentText("\"" + RingtoneUtils.currentFileName + "\" " + activity.getString(R.string.success_default_ring)).show();
        } else if (action == 100) {
            RingtoneUtils.contactRingtoneUri = uri.toString();
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
        } else if (action == 101) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("audio/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_ringtone)));
        }
    }

    /** The file's MediaStore uri; a file not yet listed there is added. */
    public static Uri getMediaUri(Activity activity, File file) {
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + " = ?",
                new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Audio.Media.TITLE, RingtoneUtils.removeExtension(file.getName()));
        return activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }
}
