package host;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the device's MediaStore (authority media), part of the Robolectric host: audio rows
 * on SQLite for the files of the device's Music and Ringtones folders, which it scans before each
 * query as the device's scanner would. Deleting a row removes its file, as on the device.
 */
public class MediaStoreProvider extends TableProvider {

    public static final String[] AUDIO_EXTENSIONS = {"mp3", "wav", "m4a", "aac", "ogg", "amr", "flac", "aif"};

    public MediaStoreProvider() {
        // Every row gets is_music 1, files in Ringtones included, and the table has no is_ringtone
        // column, which the device's MediaStore has.
        super("audio", "volume TEXT, _data TEXT, _display_name TEXT, title TEXT, mime_type TEXT,"
                + " relative_path TEXT, is_pending INTEGER DEFAULT 0, duration INTEGER, _size INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, artist TEXT, album TEXT, album_id INTEGER,"
                + " year INTEGER, is_music INTEGER DEFAULT 1");
    }

    /** content://media/VOLUME/audio/media[/ID]: external_primary is the external volume. */
    @Override
    protected List<String[]> scope(Uri uri) {
        List<String[]> scope = super.scope(uri);
        String volume = uri.getPathSegments().get(0);
        scope.add(new String[]{"volume", volume.startsWith("external") ? "external" : volume});
        return scope;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The device's scanner runs on its own schedule, but here the files are scanned before
        // every query, so a file written a moment earlier is listed at once.
        scan();
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("_data") && row.containsKey("relative_path")) {
            File file = new File(new File(root(), row.getAsString("relative_path")),
                    row.getAsString("_display_name"));
            row.put("_data", file.getAbsolutePath());
        }
        return super.insert(uri, row);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor rows = super.query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            while (rows.moveToNext()) {
                if (rows.getString(0) != null) {
                    new File(rows.getString(0)).delete();
                }
            }
        }
        return super.delete(uri, selection, selectionArgs);
    }

    /** The root of the device's shared storage, which holds its Music and Ringtones folders. */
    public static File root() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getParentFile();
    }

    /** Adds a row for each new audio file of the scanned folders, drops the rows of files gone. */
    public void scan() {
        for (String folder : new String[]{Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_RINGTONES}) {
            scan(Environment.getExternalStoragePublicDirectory(folder));
        }
        try (Cursor rows = database.query(table, new String[]{"_id", "_data"}, "is_pending = 0", null, null, null, null)) {
            while (rows.moveToNext()) {
                if (!new File(rows.getString(1)).exists()) {
                    database.delete(table, "_id = ?", new String[]{rows.getString(0)});
                }
            }
        }
    }

    private void scan(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                scan(child);
            }
            return;
        }
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (!List.of(AUDIO_EXTENSIONS).contains(extension) || count("_data = ?", file.getAbsolutePath()) > 0) {
            return;
        }
        ContentValues row = new ContentValues();
        row.put("volume", "external");
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", name);
        row.put("title", name.substring(0, name.lastIndexOf('.')));
        // The type comes from the extension alone, so m4a gives audio/m4a where the device reports
        // audio/mp4.
        row.put("mime_type", "audio/" + (extension.equals("mp3") ? "mpeg" : extension));
        row.put("relative_path", root().toURI().relativize(file.getParentFile().toURI()).getPath());
        row.put("duration", Probe.durationMs(file.getAbsolutePath()));
        row.put("_size", file.length());
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        row.put("album", file.getParentFile().getName());
        database.insert(table, null, row);
    }
}
