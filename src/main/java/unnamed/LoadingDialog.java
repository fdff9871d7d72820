package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/** One progress dialog at a time, shown over the given activity. */
public class LoadingDialog {

    private static ProgressDialog dialog;

    public static void show(Activity activity) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
