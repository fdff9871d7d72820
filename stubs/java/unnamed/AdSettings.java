package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad settings: the ad service is not rebuilt, so no interstitial shows and each
 * action goes on at once.
 */
public class AdSettings {

    private static final AdSettings INSTANCE = new AdSettings();

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public String getNativeAdId() {
        return "";
    }

    public void runAction(Activity activity, Runnable action) {
        action.run();
    }
}
