package host;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * Part of the Robolectric host: MediaPlayer plays a file for the duration that ffprobe reads, and
 * fails to open a file that isn't audio, as the device's player would.
 */
@Implements(MediaPlayer.class)
public class ProbingMediaPlayer extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        DataSource source = DataSource.toDataSource(path);
        Integer duration = Probe.durationMs(path);
        if (duration == null) {
            addException(source, new IOException("Can't play " + path));
        } else {
            addMediaInfo(source, new MediaInfo(duration, 0));
        }
        super.setDataSource(path);
    }
}
