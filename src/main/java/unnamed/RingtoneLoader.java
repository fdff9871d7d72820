package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** Reads the created ringtones: the files of RingtoneUtils.getSaveDirectory. */
public class RingtoneLoader {

    /**
     * The files of the save folder, newest first (so position 0 is the latest creation), or
     * oldest first when oldestFirst is true. A file whose duration cannot be read gets 0.
     */
    public static List<RingtoneItem> getRingtones(Context context, boolean oldestFirst) {
        List<RingtoneItem> ringtones = new ArrayList<>();
        File[] files = new File(RingtoneUtils.getSaveDirectory(context)).listFiles(File::isFile);
        if (files == null) {
            return ringtones;
        }
        Comparator<File> byDate = Comparator.comparingLong(File::lastModified);
        Arrays.sort(files, oldestFirst ? byDate : byDate.reversed());
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            long duration = 0;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getAbsolutePath());
                duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ringtones.add(new RingtoneItem(i, RingtoneUtils.removeExtension(file.getName()), "", "", duration,
                    file.getAbsolutePath(), file.length(), file.lastModified(), 0, 0, 0));
        }
        return ringtones;
    }
}
