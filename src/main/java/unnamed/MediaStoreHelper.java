package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

/** The audio rows of MediaStore's external and internal volumes, as SongItems. */
public class MediaStoreHelper {

    /** The audio rows of the external volume when external is true, else of the internal one. */
    public static Cursor queryFirstSongs(Context context, boolean external) {
        return context.getContentResolver().query(external ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA}, null, null, MediaStore.Audio.Media.TITLE);
    }

    /** The song of the cursor's row, or null when its file is gone. */
    public static SongItem readFirstSong(Cursor cursor) {
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        return path != null && new File(path).exists() ? new SongItem(path) : null;
    }

    /** The audio rows of the internal volume. */
    public static Cursor querySecondSongs(Context context) {
        return queryFirstSongs(context, false);
    }

    /** The song of an internal row, read as readFirstSong reads it. */
    public static SongItem readSecondSong(Cursor cursor) {
        return readFirstSong(cursor);
    }
}
