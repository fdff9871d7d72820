package host;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Part of the Robolectric host: MediaMetadataRetriever reads a file's duration with ffprobe, as
 * the device's decoder would; a file that isn't audio has none.
 */
@Implements(MediaMetadataRetriever.class)
public class ProbingMetadataRetriever extends ShadowMediaMetadataRetriever {

    @Implementation
    @Override
    protected void setDataSource(String path) {
        Integer duration = Probe.durationMs(path);
        if (duration != null) {
            addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        }
        super.setDataSource(path);
    }
}
