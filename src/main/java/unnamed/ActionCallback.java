package unnamed;

import com.valteza.mynameringtonemaker.activities.CreateNameRingtoneActivity.SuccessDialogRunnable;

/** The callback that the ad step runs once it is over: it shows the success dialog. */
public class ActionCallback implements Runnable {

    public final SuccessDialogRunnable runnable;

    public ActionCallback(SuccessDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        SuccessDialogRunnable.postSuccessDialog(runnable);
    }
}
