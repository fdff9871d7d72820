package com.valteza.mynameringtonemaker.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;

import com.valteza.mynameringtonemaker.R;

import unnamed.ActionCallback;

/**
 * Runnable for the success step after a ringtone is created. run() does not show the dialog
 * itself. It passes the work to appSettings.runAction along with a callback built from this
 * runnable.
 */
public class CreateNameRingtoneActivity$SuccessDialogRunnable implements Runnable {

    public final CreateNameRingtoneActivity activity;

    public CreateNameRingtoneActivity$SuccessDialogRunnable(CreateNameRingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This local shadows the field. It stays null until the case that copies this.activity
        // runs, and that case must run before the runAction case uses it.
        CreateNameRingtoneActivity activity = null;
        // The hash of s, XORed with the constants, picks the case to run. Each case sets s for the
        // next step, and only the return case leaves the loop.
        String s = "\u06db\u06d7\u06e1\u06e8\u06dc\u06e7\u06d7\u06e8\u06dc\u06d8\u06e6\u06e2\u06e6\u06d8\u06da\u06ec\u06e2\u06d6\u06d7\u06dc\u06d8\u06e8\u06e8\u06d8\u06d8\u06da\u06d6\u06e5\u06d8\u06e6\u06e2\u06df\u06d8\u06d8\u06e2\u06db\u06e1\u06e2\u06ec\u06ec\u06e8\u06d9\u06d7\u06ec\u06d8\u06db\u06ec\u06eb\u06e7\u06d6\u06e2\u06d8\u06e4\u06d7\u06ec\u06d9\u06e1\u06e1\u06d7\u06e4\u06e8\u06e1\u06e6\u06eb\u06db\u06e7\u06e8\u06e5\u06eb\u06d8\u06db\u06e5\u06e8\u06e1\u06df\u06ec\u06e1\u06d8\u06d7\u06e7\u06dc\u06e7\u06d8\u06d9\u06d6\u06e5\u06d8";
        while (true) {
            switch (s.hashCode() ^ 0x221 ^ 0xee ^ 0x120 ^ 0xb9 ^ 0x2cd ^ 0xa4 ^ 0x75 ^ 0x411a3d19) {
                case -1186448951:
                    activity = this.activity;
                    s = "\u06e5\u06ec\u06e1\u06d8\u06e8\u06eb\u06d9\u06dc" +
                            "\u06d8\u06d6\u06d8\u06e1\u06dc\u06df\u06d8\u06eb" +
                            "\u06dc\u06d8\u06d6\u06db\u06d7\u06e0\u06df\u06eb" +
                            "\u06e1\u06e0\u06dc\u06d7\u06d7\u06e6\u06ec\u06df" +
                            "\u06e8\u06d8\u06dc\u06d8\u06e2\u06df\u06e7\u06e1" +
                            "\u06d7\u06e6\u06e6\u06d8\u06e2\u06dc\u06e4\u06d6" +
                            "\u06e7\u06eb";
                    continue;
                case -619992291:
                    s = "\u06eb\u06d9\u06e1\u06d8\u06d8\u06dc\u06e7" +
                            "\u06da\u06d6\u06e7\u06d8\u06e0\u06dc\u06e1" +
                            "\u06d8\u06d9\u06e1\u06df\u06e7\u06d6\u06e1" +
                            "\u06d8\u06e5\u06e6\u06d7\u06e4\u06e0\u06e5" +
                            "\u06d8\u06e8\u06db\u06e6\u06d8\u06df\u06e8" +
                            "\u06e5\u06d8\u06e2\u06e1\u06eb\u06da\u06ec" +
                            "\u06db\u06e7\u06e8\u06e1\u06d8\u06d6\u06d9" +
                            "\u06eb\u06da\u06ec\u06dc\u06d8";
                    continue;
                case -436374236:
                    return;
                case -283209644:
                    // The callback receives this runnable, which gives it a route back to the
                    // dialog. run() never opens the dialog directly.
                    activity.appSettings.runAction(activity, new ActionCallback(this));
                    s = "\u06d8\u06e0\u06df\u06d9\u06d7\u06d8\u06d8\u06e8\u06eb\u06e0\u06ec\u06e7\u06e5\u06eb\u06e2\u06e7\u06e5\u06e0\u06e6\u06d8\u06e6\u06ec\u06e0\u06e1\u06e1\u06d9\u06db\u06e4\u06e6\u06e8\u06e6\u06e7\u06d8\u06e6\u06dc\u06dc\u06e7\u06ec\u06d6\u06ec\u06e0\u06df\u06d8\u06d8\u06eb\u06d8\u06eb\u06d6\u06e0\u06d9\u06d9\u06e4\u06e0\u06e4\u06d8\u06e4\u06d9\u06ec\u06e8\u06df\u06dc\u06d8\u06e1\u06d8";
                    continue;
            }
        }
    }

    /**
     * Builds and shows the dialog. Any failure is printed and swallowed, so the caller gets no
     * signal and the dialog simply does not appear.
     */
    private void showSuccessDialog() {
        try {
            // The dialog takes the activity as its context because its window is attached to that
            // activity.
            Dialog di = new Dialog(activity);
            di.requestWindowFeature(Window.FEATURE_NO_TITLE);
            di.setContentView(R.layout.custom_success_dialog);
            try {
                // If getWindow() returns null, this catch keeps the dialog going with its default
                // background instead of dropping it.
                di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // If the layout lacks either id, the lookup returns null. Setting a listener on it
            // then throws into the outer catch, and show() is never reached.
            Button btnMyCreation = (Button) di.findViewById(R.id.btnMyCreation);
            Button btnOk = (Button) di.findViewById(R.id.btnOk);
            btnOk.setOnClickListener(new CreateNameRingtoneActivity$SuccessDialogRunnable$DismissDialogListener(this, di));
            btnMyCreation.setOnClickListener(new CreateNameRingtoneActivity$SuccessDialogRunnable$OpenCreationListener(this, di));
            di.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public static entry point that reaches the private showSuccessDialog from outside this
     * class. It uses the same string-driven dispatch as run().
     */
    public static void postSuccessDialog(CreateNameRingtoneActivity$SuccessDialogRunnable owner) {
        String s = "\u06df\u06e7\u06e5\u06e5\u06e7\u06dc\u06d8\u06e6\u06e2\u06e8\u06d8\u06e7\u06db\u06d8\u06d8\u06d8\u06db\u06e7\u06e0\u06e6\u06df\u06e0\u06eb\u06e6\u06d8\u06e1\u06d9\u06e6\u06d8\u06e0\u06df\u06e0\u06e1\u06e8\u06e8\u06d8\u06dc\u06e6\u06e5\u06eb\u06eb\u06d8\u06e5\u06df\u06eb\u06eb\u06e4\u06d8\u06d8\u06dc\u06db\u06e8\u06e7\u06e6\u06da\u06e6\u06da\u06e7\u06e8\u06e2\u06e1\u06d8\u06ec\u06e8\u06eb\u06e4\u06e6\u06dc\u06d8\u06e8\u06e5\u06d6\u06e8\u06e1\u06e8\u06db\u06eb\u06dc\u06d8\u06d9\u06ec\u06e0";
        while (true) {
            switch (s.hashCode() ^ 0x32a ^ 0x1fc ^ 0x2ce ^ 0x44 ^ 0x353 ^ 0x209 ^ 0x303 ^ 0x22040a5) {
                case 1132307411:
                    return;
                case 1484506627:
                    owner.showSuccessDialog();
                    s = "\u06db\u06e5\u06d7\u06d8\u06d9\u06df\u06db\u06df\u06d6\u06d8\u06e0\u06dc\u06d9\u06ec\u06e5\u06e1\u06e1\u06e1\u06e7\u06d8\u06d9\u06d6\u06ec\u06e5\u06d7\u06e4\u06dc\u06e5\u06e5\u06db\u06d6\u06e5\u06d8\u06df\u06e1\u06e5\u06d8\u06df\u06d9\u06e8\u06d8\u06d7\u06ec\u06dc\u06d8\u06e0\u06da\u06e6\u06d8\u06d6\u06d7\u06e2\u06ec\u06df\u06e7\u06e6\u06e4\u06df\u06d7\u06db\u06da\u06e8\u06dc\u06dc\u06d9\u06e8\u06e6\u06d8\u06d6\u06d6\u06e7\u06e6\u06dc\u06d8\u06d8\u06e8\u06d8\u06e1\u06d8\u06e7\u06e7";
                    continue;
                case 1246175972:
                    s = "\u06e5\u06df\u06da\u06e5\u06e2\u06e4\u06eb" +
                            "\u06e0\u06da\u06e0\u06e0\u06dc\u06d8\u06e2" +
                            "\u06e4\u06d7\u06e8\u06e1\u06e1\u06d8\u06e4" +
                            "\u06d6\u06da\u06df\u06ec\u06e2\u06eb\u06d8" +
                            "\u06df\u06e4\u06e0\u06df\u06d9\u06dc\u06d8" +
                            "\u06e0\u06db\u06d8\u06d8\u06d8\u06d6\u06e8" +
                            "\u06df\u06e0\u06d6\u06d8\u06dc\u06d9";
                    continue;
            }
        }
    }
}
