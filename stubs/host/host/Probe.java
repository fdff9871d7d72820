package host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Part of the Robolectric host, which has no media decoders: reads an audio file's duration with
 * Debian's ffprobe.
 */
public class Probe {

    /** The duration in milliseconds, or null when the file can't be read as audio. */
    public static Integer durationMs(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration", "-of", "default=noprint_wrappers=1:nokey=1", path)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String output;
            try (InputStream in = process.getInputStream()) {
                output = new String(in.readAllBytes()).trim();
            }
            if (process.waitFor() != 0 || output.isEmpty()) {
                return null;
            }
            return (int) Math.round(Double.parseDouble(output) * 1000);
        } catch (IOException | NumberFormatException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
