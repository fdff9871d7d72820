package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.valteza.mynameringtonemaker.R;

/** The dialogs of HomeActivity's back press: the rating request and the exit question. */
public class AppDialogs {

    private static AppDialogs instance;

    public static AppDialogs getInstance() {
        if (instance == null) {
            instance = new AppDialogs();
        }
        return instance;
    }

    /** Asks for a rating; "rate" opens the app's store page and stores ratingGiven. */
    public void showRatingDialog(Activity activity, AppPreferences prefs) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                    prefs.putValue("ratingGiven", true);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(activity.getString(R.string.menu_share_link) + activity.getPackageName())));
                })
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }

    /** Asks whether to leave; yes finishes the activity. */
    public void showExitDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.exit_title)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> activity.finish())
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
