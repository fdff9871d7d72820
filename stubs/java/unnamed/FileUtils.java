package unnamed;

import android.content.Context;

/** Stand-in for the ad switch: ads are on, so the splash runs its consent and ad flow. */
public class FileUtils {

    public static boolean shouldShowAds(Context context) {
        return true;
    }
}
