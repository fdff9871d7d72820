package unnamed;

import com.valteza.mynameringtonemaker.activities.SpeakProgressListener;

/** Posted to the UI thread when the speech file is done: writes the ringtone from it. */
public class ShowSavedRunnable implements Runnable {

    public final SpeakProgressListener listener;
    public final String path;

    public ShowSavedRunnable(SpeakProgressListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void run() {
        SpeakProgressListener.saveRingtone(listener, path);
    }
}
