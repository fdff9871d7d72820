package unnamed;

import com.valteza.mynameringtonemaker.activities.DrawTutorialActivity;

import java.util.List;

/**
 * Shows the tutorial's pages one after the other in the activity's binding; after the last page
 * onExit runs when given, and the activity finishes when finishOnExit is set.
 */
public class TutorialLauncher {

    public static void show(DrawTutorialActivity activity, List<TutorialItem> items, Runnable onExit,
                            boolean finishOnExit, boolean tripod, boolean canvas) {
        int[] page = {0};
        showPage(activity.binding, items.get(0));
        activity.binding.next.setOnClickListener(view -> {
            if (++page[0] < items.size()) {
                showPage(activity.binding, items.get(page[0]));
                return;
            }
            if (onExit != null) {
                onExit.run();
            }
            if (finishOnExit) {
                activity.finish();
            }
        });
    }

    private static void showPage(TutorialBinding binding, TutorialItem item) {
        binding.image.setImageResource(item.drawable);
        binding.title.setText(item.title);
        binding.text.setText(item.text);
    }
}
