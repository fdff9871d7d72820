/*
 * Static helpers and shared state for a ringtone maker. They cover folder paths under the storage
 * volume's Ringtones directory, duration and file-size text, file copying, media scanner calls, a
 * network check, and tables of background tracks and speech locales. The three folder getters
 * build the same root and differ only in the last folder name and the log text; each creates its
 * folder when missing. The mutable static fields hold values that other code sets and reads.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valteza.mynameringtonemaker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Objects;

public class RingtoneUtils {

    public static String getExtension(final String path) {
        // Returns the extension with its dot, e.g. "tone.mp3" gives ".mp3"; with no dot,
        // lastIndexOf returns -1 and substring throws.
        return path.substring(path.lastIndexOf('.'));
    }

    public static String getTextSpeechDirectory(final Context context){

        // Entry 0 is the primary volume's app folder, e.g.
        // /storage/emulated/0/Android/data/<pkg>/files/Ringtones; cutting at "Android" leaves
        // /storage/emulated/0/. If "Android" is absent, indexOf gives -1 and substring throws.
        File[] storageDir = ContextCompat.getExternalFilesDirs(context, null);
        String publicPathName = new File(storageDir[0], Environment.DIRECTORY_RINGTONES).toString();

        // Root of the storage volume, i.e. everything before the app-specific "Android" folder
        String path = publicPathName.substring(0, publicPathName.indexOf("Android"));
        // The full path is root + Ringtones/<app name>/<folder name>, with both names taken from
        // string resources.
        final File folder = new File(path + Environment.DIRECTORY_RINGTONES + File.separator +
                context.getResources().getString(cn.pedant.SweetAlert.R.string.app_name) + File.separator +
                context.getResources().getString(R.string.ringtoneTextSpeechFolder));
        if (!folder.exists()) {
            // The mkdirs result is discarded, so the path is returned whether or not creation
            // succeeded.
            ignoreBoolean(folder.mkdirs());
            Log.println(Log.ASSERT, "newlog", "mid dir created");
        }

        return folder.getAbsolutePath();
    }

    /**
     * Same root and steps as getTextSpeechDirectory; only the final folder name and the log text
     * differ.
     */
    public static String getBgMusicDirectory(final Context context){

        File[] storageDir = ContextCompat.getExternalFilesDirs(context, null);
        String publicPathName = new File(storageDir[0], Environment.DIRECTORY_RINGTONES).toString();

        String path = publicPathName.substring(0, publicPathName.indexOf("Android"));
        final File folder = new File(path + Environment.DIRECTORY_RINGTONES + File.separator +
                context.getResources().getString(cn.pedant.SweetAlert.R.string.app_name) + File.separator +
                context.getResources().getString(R.string.ringtoneBgMusicFolder));
        if (!folder.exists()) {
            ignoreBoolean(folder.mkdirs());
            Log.println(Log.ASSERT, "newlog", "creation dir created");
        }

        return folder.getAbsolutePath();
    }

    /**
     * Same root and steps again, ending in the save folder.
     */
    public static String getSaveDirectory(final Context context){

        File[] storageDir = ContextCompat.getExternalFilesDirs(context, null);
        String publicPathName = new File(storageDir[0], Environment.DIRECTORY_RINGTONES).toString();

        String path = publicPathName.substring(0, publicPathName.indexOf("Android"));
        final File folder = new File(path + Environment.DIRECTORY_RINGTONES + File.separator +
                context.getResources().getString(cn.pedant.SweetAlert.R.string.app_name) + File.separator +
                context.getResources().getString(R.string.ringtoneSaveFolder));
        if (!folder.exists()) {
            ignoreBoolean(folder.mkdirs());
            Log.println(Log.ASSERT, "newlog", "main dir created");
        }

        return folder.getAbsolutePath();
    }

    /**
     * These three do nothing; they accept a return value so that it is consumed.
     */
    public static void ignoreBoolean(boolean b){}

    public static void ignoreLong(Long b){}

    public static void ignoreInt(int b){}

    public static String getDurationString(String path){
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(path);

            // Metadata duration is in milliseconds; integer division drops the fraction. If the
            // duration is missing, parseLong(null) throws and the catch below handles it.
            long duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            // E.g. 3 725 400 ms becomes 3725 s: 1 hour, (3725 − 3600) / 60 = 2 minutes, 3725 −
            // 3720 = 5 seconds, giving "01:02:05".
            long hours = duration / 3600;
            long minutes = (duration - hours * 3600) / 60;
            // The value is already whole, so Math.ceil changes nothing.
            long seconds = (long) Math.ceil(duration - (hours * 3600 + minutes * 60));

            String minStr = (minutes < 10 ? "0" : "") + minutes;
            String secStr = (seconds >= 10 ? "" : "0") + seconds;

            // Only one zero of padding is added, so 100 hours or more print in full.
            String result = (hours < 10 ? "0" : "") + hours + ":" +
                    minStr + ":" + secStr;

            mediaMetadataRetriever.release();

            return result;
        }
        catch (Exception e) {
            // Any failure, such as an unreadable file or a missing duration, returns the marker
            // "skipTrack" instead of a time.
            return  "skipTrack";
        }
    }

    public static String formatFileSize(File file){

        if (file.isFile()) {
            double bytes = file.length();
            double kilobytes = (bytes / 1024);

            if (bytes < 1024){
                // The double prints with a decimal, e.g. 512 bytes gives "512.0 B".
                return String.valueOf(bytes) + " B";
            }

            else if (bytes >= 1024 && bytes < (1024* 1024)){
                // Rounds to two decimals by scaling by 100, rounding, then dividing, e.g. 1536
                // bytes gives 1.5 and "1.5 KB".
                double newKb = Math.round(kilobytes * 100);
                return String.valueOf(newKb / 100) + " KB";
            }

            else {
                // E.g. 5 242 880 bytes gives 5120 KB, then 5.0 MB, printed as "5.0 MB".
                double megabytes = (kilobytes / 1024);
                double newSize = Math.round(megabytes * 100);
                return  String.valueOf(newSize / 100) + " MB";
            }
        }

        // Directories and paths that do not exist give "Unknown".
        return "Unknown";

    }

    public static void copyFile(final File src, final File dest) throws IOException {
        // Sets the shared flag; nothing in this class clears it.
        copying = true;

        // requireNonNull throws if dest has no parent, e.g. a bare relative file name.
        if (!Objects.requireNonNull(dest.getParentFile()).exists()) {
            ignoreBoolean(dest.getParentFile().mkdirs());
        }

        if(!dest.exists()){
            ignoreBoolean(dest.createNewFile());
        }

        try (FileChannel inChannel = new FileInputStream(src).getChannel();
             FileChannel outChannel = new FileOutputStream(dest).getChannel()) {
            // FileOutputStream truncates an existing dest first; the copy then starts at position
            // 0 of dest, and try-with-resources closes both channels.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        }

    }

    public static void scanAmr(final Context context, final String path){
        // Scans the path as audio/amr with no completion callback.
        MediaScannerConnection.scanFile(context, new String[] {path}, new String[]{"audio/amr"}, null);
    }

    public static void scanMp3(final Context context, final String path){
        // No type given: the scanner takes it from the extension, as callers pass .wav and other
        // files too.
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
    }

    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service is treated as no network.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        // Returns true at the first network whose state is CONNECTED.
        for (NetworkInfo info : allNetworkInfo) {
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    public static void notifyMediaScanner(Context context, File file, String type) {

        // Delete existing record

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // The comparison calls equals on type, so a null type throws on API 20 and later.
            if (type.equals("video/*"))
            {
                context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media.DATA + "= ?",
                        new String[] { file.getAbsolutePath() });
            }
            else
            {
                context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Audio.Media.DATA + "= ?",
                        new String[] { file.getAbsolutePath() });
            }
        }
        else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
        }

    }

    /**
     * Index 0 means "no background track" and holds 0, not a resource id; the other 15 entries
     * match ringtoneNames at the same index.
     */
    public static int[] ringtoneRawIds = {0, R.raw.a_day_to_remember, R.raw.background_music,
            R.raw.buddy, R.raw.cute, R.raw.flute, R.raw.happiness, R.raw.loud_instrumental, R.raw.music_of_ehab,
            R.raw.romantic_guitar, R.raw.straight, R.raw.summer, R.raw.sunny, R.raw.sweet, R.raw.tenderness, R.raw.turkish_music};

    /**
     * 16 entries, aligned with ringtoneRawIds.
     */
    public static String[] ringtoneNames = {"None", "A Day To Remember", "Background Music",
            "Buddy", "Cute", "Flute", "Happiness", "Loud Instrumental", "Music of Rowan", "Romantic Guitar",
            "Straight", "Summer", "Sunny","Sweet", "Tenderness", "Turkish Music"};

    /**
     * Strips only the last extension, e.g. "a.b.mp3" gives "a.b"; null returns null, and a name
     * without a dot throws through getExtension.
     */
    public static String removeExtension(final String filename) {
        if (filename == null) {
            return null;
        }
        return filename.substring(0, filename.length() - getExtension(filename).length());
    }

    public static String currentFileName, pendingPath;

    public static File tempFile;

    /**
     * Set true by copyFile and never reset in this class.
     */
    public static boolean copying;

    public static String currentTitle;

    /** The uri of the ringtone that the contact picker's answer assigns. */
    public static String contactRingtoneUri;

    /**
     * Adds calendar days, and a negative count goes back; month and year boundaries roll over
     * through GregorianCalendar.
     */
    public static Date addDays(Date date, int days) {
        GregorianCalendar cal= new GregorianCalendar();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    public static String ttsPackage = "com.google.android.tts";

    /** This array and localeNames are parallel. */
    public static Locale[] locales = {Locale.US, (new Locale("hi", "IN")),Locale.JAPAN, Locale.CANADA_FRENCH, Locale.CHINESE, Locale.FRANCE,
            Locale.GERMANY, Locale.ITALIAN};

    /**
     * Eight entries, one per locale in the same order; "हिंदी" labels the Hindi (India) locale.
     */
    public static String[] localeNames = {"English", "हिंदी", "Japanese", "Canadian", "Chinese", "French", "German", "Italian"};

    /** Home's back press shows the rating dialog when its counter reaches this value. */
    public static int ratingPromptInterval = 3;

    public static int dpToPx(final int dp){
        // Scales by the system display density and truncates toward zero, e.g. 10 dp at density
        // 2.75 gives 27 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pendingAction, pendingDetail;

    public static boolean ttsActive = false;

    /**
     * Glide options: a round placeholder, automatic disk caching, and override(Integer.MIN_VALUE),
     * Glide's Target.SIZE_ORIGINAL value, so images load at their full size.
     */
    public static RequestOptions roundedOptions = new RequestOptions().placeholder(R.drawable.placeholder_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(Integer.MIN_VALUE);

    /**
     * Same settings as roundedOptions, but with the plain placeholder.
     */
    public static RequestOptions plainOptions = new RequestOptions().placeholder(R.drawable.placeholder_plain).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(Integer.MIN_VALUE);

}
