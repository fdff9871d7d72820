package unnamed;

import com.valteza.mynameringtonemaker.soundfile.SoundFile;

import java.io.IOException;

/**
 * The editor's name for the sound files that are not .aac, .ogg, .aif, .m4a or .wav; read as
 * SoundFile reads its own.
 */
public class GenericSoundFile extends SoundFile {

    /**
     * Returns null when the listener stops the reading.
     */
    public static GenericSoundFile create(String path, ProgressListener listener) throws IOException {
        GenericSoundFile soundFile = new GenericSoundFile();
        return soundFile.read(path, listener) ? soundFile : null;
    }
}
