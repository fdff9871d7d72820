package unnamed;

import android.app.Activity;

import java.util.function.Consumer;

/**
 * Stand-in for the consent service's consent information: the update succeeds at once and ads
 * may be requested.
 */
public class wf {

    public void a(Activity activity, xf params, Runnable onUpdated, Consumer<ou> onFailure) {
        onUpdated.run();
    }

    public boolean b() {
        return true;
    }
}
