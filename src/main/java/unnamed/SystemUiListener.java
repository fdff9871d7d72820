package unnamed;

import android.view.View;

import com.valteza.mynameringtonemaker.activities.DrawTutorialActivity;

/** Hands the system UI visibility to the tutorial, which hides the bars again. */
public class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    public final DrawTutorialActivity activity;

    public SystemUiListener(DrawTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        DrawTutorialActivity.onSystemUiVisibilityChanged(activity, visibility);
    }
}
