package unnamed;

import android.app.Activity;

/**
 * Stand-in for the splash ad loader: loading ends at once with no ad, and show goes on at once.
 */
public class SplashAdManager {

    public final Runnable onLoaded;

    public SplashAdManager(Activity activity, Runnable onLoaded) {
        this.onLoaded = onLoaded;
    }

    public void load() {
        onLoaded.run();
    }

    public void show(Activity activity, Runnable next) {
        next.run();
    }

    public void destroy() {
    }
}
