package unnamed;

import android.app.Activity;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.valteza.mynameringtonemaker.R;
import com.valteza.mynameringtonemaker.activities.PreCreateNameRingtonePlayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the ringtone from the speech file: mixed with the chosen background track, or the speech
 * alone for "None", saved as outputDirectory/<text>.<ext> and scanned. The creating screen then
 * gets RESULT_OK, which shows its success dialog.
 */
public class RingtoneFileWriter {

    public final PreCreateNameRingtonePlayActivity activity;
    public final String text;
    public final String outputDirectory;
    public final String speechPath;
    public final float streamVolume;

    public RingtoneFileWriter(PreCreateNameRingtonePlayActivity activity, String text, String outputDirectory,
                              String speechPath, float streamVolume) {
        this.activity = activity;
        this.text = text;
        this.outputDirectory = outputDirectory;
        this.speechPath = speechPath;
        this.streamVolume = streamVolume;
    }

    public void write() {
        int rawId = RingtoneUtils.ringtoneRawIds[activity.musicIndex];
        String outputPath;
        try {
            if (rawId == 0) {
                outputPath = outputDirectory + File.separator + text + RingtoneUtils.getExtension(speechPath);
                RingtoneUtils.copyFile(new File(speechPath), new File(outputPath));
            } else {
                outputPath = outputDirectory + File.separator + text + ".mp3";
                String trackPath = copyTrack(rawId);
                // amix halves each input; the voice is raised by streamVolume to stay over the track.
                int rc = FFmpeg.execute(new String[]{"-y", "-i", speechPath, "-i", trackPath, "-filter_complex",
                        "[0:a]volume=" + streamVolume + "[voice];[voice][1:a]amix=inputs=2:duration=longest", outputPath});
                if (rc != 0) {
                    Config.printLastCommandOutput(Log.ERROR);
                    PreCreateNameRingtonePlayActivity.showMessage(activity, activity.getString(R.string.somthing_went_wrong));
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            PreCreateNameRingtonePlayActivity.showMessage(activity, activity.getString(R.string.somthing_went_wrong));
            return;
        }
        RingtoneUtils.scanMp3(activity, outputPath);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /** Copies the track's raw resource into the background music folder and returns its path. */
    private String copyTrack(int rawId) throws IOException {
        File track = new File(RingtoneUtils.getBgMusicDirectory(activity),
                activity.getResources().getResourceEntryName(rawId) + ".mp3");
        try (InputStream in = activity.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(track)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return track.getPath();
    }
}
