package unnamed;

import com.valteza.mynameringtonemaker.activities.SpeakProgressListener;

/** Posted to the UI thread when the synthesis fails: shows the error message. */
public class ShowErrorRunnable implements Runnable {

    public final SpeakProgressListener listener;

    public ShowErrorRunnable(SpeakProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SpeakProgressListener.showError(listener);
    }
}
