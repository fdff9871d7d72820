package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

/** The audio rows of MediaStore's external and internal volumes, as SongItems. */
public class MediaStoreHelper {

    /** The audio rows of the external volume when external is true, else of the internal one. */
    public static Cursor querySongs(Context context, boolean external) {
        return context.getContentResolver().query(external ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA}, null, null, MediaStore.Audio.Media.TITLE);
    }

    /** The song of the cursor's row, or null when its file is gone. */
    public static SongItem readSong(Cursor cursor) {
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        return path != null && new File(path).exists() ? new SongItem(path) : null;
    }

    /** The audio rows of the internal volume. */
    public static Cursor queryInternalSongs(Context context) {
        return querySongs(context, false);
    }

    /** The song of an internal row, read as readSong reads it. */
    public static SongItem readInternalSong(Cursor cursor) {
        return readSong(cursor);
    }
}
