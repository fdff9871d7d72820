/*
 * Inflates the tutorial layout and looks up its image, title, text and next button once, so
 * callers such as TutorialLauncher reach them through final fields instead of calling findViewById
 * again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.mynameringtonemaker.R;

/** The views of the tutorial's layout. */
public class TutorialBinding {

    public final View root;
    public final ImageView image;
    public final TextView title;
    public final TextView text;
    public final Button next;

    private TutorialBinding(View root) {
        this.root = root;
        image = root.findViewById(R.id.ivTutorial);
        title = root.findViewById(R.id.tvTutorialTitle);
        text = root.findViewById(R.id.tvTutorialText);
        next = root.findViewById(R.id.btnTutorialNext);
    }

    public static TutorialBinding inflate(LayoutInflater inflater) {
        // The view is inflated with no parent and is not attached, so it shows only once the
        // caller places getRoot somewhere, for example as the content view.
        return new TutorialBinding(inflater.inflate(R.layout.activity_draw_tutorial, null, false));
    }

    public View getRoot() {
        return root;
    }
}
