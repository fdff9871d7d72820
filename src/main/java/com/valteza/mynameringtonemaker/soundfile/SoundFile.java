package com.valteza.mynameringtonemaker.soundfile;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * A sound file read as one gain per frame of 1/25 s: FFmpeg decodes it to 16-bit mono PCM WAV in
 * a temporary file, and each frame's gain is its highest sample level. The editor opens .aac,
 * .ogg, .aif, .m4a and .wav files as SoundFile and every other type as GenericSoundFile, which
 * reads them the same way.
 */
public class SoundFile {

    /**
     * Told the fraction read so far; returning false stops the reading.
     */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    public static final int FRAMES_PER_SECOND = 25;

    public File file;
    public String filetype;
    public int sampleRate;
    public int numSamples;
    public int samplesPerFrame;
    public int[] frameGains;

    /**
     * Returns null when the listener stops the reading.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        SoundFile soundFile = new SoundFile();
        return soundFile.read(path, listener) ? soundFile : null;
    }

    /**
     * Decodes the file and reads its gains; false when the listener stopped the reading.
     */
    protected final boolean read(String path, ProgressListener listener) throws IOException {
        file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        String name = file.getName();
        filetype = name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.US);
        File wav = File.createTempFile("decoded", ".wav");
        try {
            int rc = FFmpeg.execute(new String[]{"-y", "-i", path, "-vn", "-ac", "1",
                    "-acodec", "pcm_s16le", wav.getAbsolutePath()});
            if (rc != 0) {
                throw new IOException("Can't decode " + path);
            }
            try (DataInputStream in = new DataInputStream(
                    new BufferedInputStream(new FileInputStream(wav)))) {
                return readWav(in, listener);
            }
        } finally {
            wav.delete();
        }
    }

    /**
     * Reads the RIFF chunks (each padded to an even size) up to "data", taking the sample rate
     * from "fmt ".
     */
    private boolean readWav(DataInputStream in, ProgressListener listener) throws IOException {
        in.skipBytes(12);
        while (true) {
            byte[] id = new byte[4];
            in.readFully(id);
            int size = Integer.reverseBytes(in.readInt());
            String chunk = new String(id, "US-ASCII");
            if (chunk.equals("data")) {
                return readSamples(in, size, listener);
            }
            if (chunk.equals("fmt ")) {
                in.skipBytes(4);
                sampleRate = Integer.reverseBytes(in.readInt());
                in.skipBytes(size - 8);
            } else {
                in.skipBytes(size + (size & 1));
            }
        }
    }

    private boolean readSamples(DataInputStream in, int size, ProgressListener listener)
            throws IOException {
        numSamples = size / 2;
        samplesPerFrame = Math.max(1, sampleRate / FRAMES_PER_SECOND);
        int[] gains = new int[(numSamples + samplesPerFrame - 1) / samplesPerFrame];
        byte[] buffer = new byte[samplesPerFrame * 2];
        int frame = 0;
        int read = 0;
        while (read < numSamples) {
            int count = Math.min(samplesPerFrame, numSamples - read);
            try {
                in.readFully(buffer, 0, count * 2);
            } catch (EOFException e) {
                break;
            }
            int gain = 0;
            for (int i = 0; i < count; i++) {
                int sample = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
                gain = Math.max(gain, Math.abs(sample));
            }
            gains[frame++] = gain;
            read += count;
            if (listener != null && !listener.reportProgress((double) read / numSamples)) {
                return false;
            }
        }
        numSamples = read;
        frameGains = Arrays.copyOf(gains, frame);
        return true;
    }

    public String getFiletype() {
        return filetype;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public int getNumFrames() {
        return frameGains.length;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    /**
     * The source file's bits per second of sound, in kbps.
     */
    public int getAvgBitrateKbps() {
        return (int) (file.length() * 8L * sampleRate / Math.max(1, numSamples) / 1000L);
    }

    /**
     * The byte in the source file where the given frame begins, reckoned at the file's average
     * bitrate; -1 for a frame outside the file.
     */
    public int getSeekableFrameOffset(int frame) {
        if (frame < 0 || frame >= frameGains.length) {
            return -1;
        }
        return (int) (file.length() * frame / frameGains.length);
    }
}
