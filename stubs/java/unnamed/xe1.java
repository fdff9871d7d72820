package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.function.Consumer;

/** Stand-in for the consent service's entry point: no form is needed, its listener gets null. */
public class xe1 {

    private static final wf INFORMATION = new wf();

    public static wf a(Context context) {
        return INFORMATION;
    }

    public static void b(Activity activity, Consumer<ou> onFormDismissed) {
        onFormDismissed.accept(null);
    }
}
