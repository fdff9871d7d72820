package unnamed;

import android.app.Activity;

/** Stand-in for the interstitial helper: no ad shows, the action runs at once. */
public class AdHelper {

    public AdHelper(Activity activity) {
    }

    public void showAdThen(Runnable action) {
        action.run();
    }
}
