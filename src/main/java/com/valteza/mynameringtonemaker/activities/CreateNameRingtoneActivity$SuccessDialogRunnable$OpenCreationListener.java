package com.valteza.mynameringtonemaker.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Click handler for the dialog's "my creation" button. It closes the dialog, opens
 * CreatedRingtoneActivity and finishes the creating activity.
 */
public class CreateNameRingtoneActivity$SuccessDialogRunnable$OpenCreationListener implements View.OnClickListener {

    public final CreateNameRingtoneActivity$SuccessDialogRunnable owner;
    public final Dialog dialog;

    public CreateNameRingtoneActivity$SuccessDialogRunnable$OpenCreationListener(CreateNameRingtoneActivity$SuccessDialogRunnable owner,
                                                                                 Dialog dialog) {

        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // intent stays null until the case that builds it runs. The putExtra and startActivity
        // cases depend on that case having run first, so any change to the step strings must keep
        // construction ahead of them.
        Intent intent = null;
        // The dispatch works as in the OK listener. The hash of s, XORed with the constants, picks
        // the case, and each case sets s for the next step. Only the return case ends the loop.
        String s = "\u06e2\u06e2\u06d9\u06d9\u06e7\u06dc\u06d8\u06eb\u06ec\u06e7\u06db\u06d6\u06dc\u06d9\u06df\u06ec\u06df\u06e4\u06d8\u06df\u06e6\u06d8\u06ec\u06e7\u06ec\u06ec\u06e2\u06d6\u06d7\u06ec\u06df\u06e2\u06d7\u06d8\u06e0\u06e1\u06e8\u06e6\u06dc\u06d9\u06e8\u06e1\u06dc\u06e0\u06e5\u06db\u06e8\u06d6\u06d8\u06ec\u06e6\u06eb\u06e8\u06dc\u06d8\u06e4\u06e5\u06e0\u06eb\u06db\u06e7\u06e2\u06e8\u06eb";
        while (true) {
            switch (s.hashCode() ^ 0x30d ^ 0x1dc ^ 0x2c7 ^ 0x25a ^ 0x8c ^ 0x3d1 ^ 0x78 ^ 0xacbdfb03) {
                case -1139635926:
                    owner.activity.startActivity(intent);
                    s = "\u06e7\u06df\u06dc\u06d8\u06e5\u06e2\u06d8\u06e6\u06d6" +
                            "\u06e8\u06d8\u06d8\u06e2\u06e2\u06e0\u06db" +
                            "\u06dc\u06db\u06d8\u06d6\u06d8\u06e1\u06e4" +
                            "\u06db\u06d6\u06e5\u06d8\u06e4\u06d7\u06db" +
                            "\u06e8\u06e4\u06db\u06e6\u06e1\u06df\u06e6" +
                            "\u06e1\u06e6\u06e7\u06e1\u06e8\u06da\u06d7" +
                            "\u06e0\u06ec\u06db\u06eb\u06e7\u06dc\u06df" +
                            "\u06df\u06e8\u06e7\u06d8\u06e6\u06e0\u06d6" +
                            "\u06d8";
                    continue;
                case -1380642947:
                    // Finishing removes the creation screen from the back stack, so pressing Back
                    // from the opened screen does not return to it.
                    owner.activity.finish();
                    s = "\u06e0\u06d8\u06e7\u06eb\u06d6\u06e6\u06df\u06db\u06ec\u06e1" +
                            "\u06d8\u06d8\u06d6\u06e5\u06e2\u06db\u06d6" +
                            "\u06d8\u06d8\u06ec\u06d9\u06ec\u06e2\u06ec" +
                            "\u06db\u06e1\u06da\u06d8\u06d8\u06d7\u06d8" +
                            "\u06e5\u06e7\u06e6\u06d6\u06e8\u06eb\u06df" +
                            "\u06e1\u06e6\u06d8\u06e8\u06db\u06d8\u06d8" +
                            "\u06d7\u06eb\u06e8\u06df\u06d9\u06e4\u06d8" +
                            "\u06e0\u06ec\u06d6\u06d6";
                    continue;
                case 652580960:
                    // The opened screen can read this flag to tell that it was reached straight
                    // after a ringtone was created, rather than from elsewhere.
                    intent.putExtra("isFromCreate", true);
                    s = "\u06dc\u06d9\u06e5\u06e8\u06d8\u06d7\u06dc\u06d8\u06da\u06dc" +
                            "\u06e5\u06d8\u06dc\u06da\u06e6\u06d8\u06e8" +
                            "\u06e5\u06db\u06e0\u06d8\u06e8\u06df\u06e0" +
                            "\u06e8\u06d8\u06e0\u06e2\u06da\u06ec\u06d9" +
                            "\u06e2\u06d9\u06e0\u06e5\u06d8\u06e6\u06e7" +
                            "\u06d6\u06e4\u06d7\u06dc\u06ec\u06e2\u06d9" +
                            "\u06e0\u06e7\u06dc";
                    continue;
                case 1153201014:
                    // Closing the dialog here keeps the activity from finishing while a dialog is
                    // still attached to its window.
                    dialog.dismiss();
                    s = "\u06e4\u06e6\u06d6\u06d8\u06d7\u06d9\u06eb" +
                            "\u06e6\u06e1\u06da\u06eb\u06e5\u06ec\u06e1" +
                            "\u06eb\u06e8\u06e8\u06d9\u06e5\u06d8\u06d7" +
                            "\u06e8\u06e0\u06e1\u06d8\u06d7\u06e6\u06e1" +
                            "\u06d6\u06e4\u06e0\u06e8\u06d8\u06d7\u06db" +
                            "\u06ec\u06e6\u06e6\u06ec\u06e1\u06eb\u06d7" +
                            "\u06e5\u06eb\u06e7\u06eb\u06dc\u06e0";
                    continue;
                case 1594135935:
                    return;
                case 1720484897:
                    // The activity held by the owner serves as the context for the new screen.
                    intent = new Intent(owner.activity, CreatedRingtoneActivity.class);
                    s = "\u06e6\u06e0\u06e1\u06d8\u06da\u06d9\u06e4\u06d9\u06d8\u06dc\u06d8" +
                            "\u06d6\u06eb\u06dc\u06d8\u06e1\u06dc\u06dc\u06d8" +
                            "\u06d8\u06df\u06d6\u06d9\u06e6\u06d6\u06d8\u06dc" +
                            "\u06d8\u06e8\u06d8\u06d7\u06e4\u06e5\u06d8\u06da" +
                            "\u06e5\u06ec\u06d6\u06e5\u06d9\u06e2\u06e5\u06e5" +
                            "\u06df\u06e7\u06e4\u06e0\u06da\u06df\u06df\u06d8" +
                            "\u06dc\u06d8\u06eb\u06e2\u06dc\u06e4\u06e0\u06dc" +
                            "\u06e2\u06e7\u06e6\u06e2\u06e2\u06db\u06ec\u06dc" +
                            "\u06d9\u06e7\u06e8\u06d9\u06e4\u06ec\u06d8\u06d9" +
                            "\u06e2\u06ec\u06da\u06e5\u06e0\u06e8\u06db\u06e8" +
                            "\u06d8\u06e7\u06d8\u06d9\u06e7\u06e6";
                    continue;
                case 1992452661:
                    s = "\u06d8\u06d6\u06e1\u06d8\u06e6\u06eb\u06e5\u06d9\u06d8\u06e2\u06e6\u06d9\u06e5\u06db\u06e1\u06e1\u06d8\u06db\u06e2\u06d6\u06e8\u06d7\u06e1\u06d8\u06d8\u06ec\u06d6\u06d6\u06d8\u06d9\u06e2\u06d9\u06d8\u06dc\u06d7\u06e5\u06d9\u06dc\u06e2\u06e6\u06e6\u06e0\u06d8\u06e8\u06d8\u06e5\u06e1\u06e5\u06e5\u06e7\u06eb\u06dc\u06e5\u06db\u06d9\u06e4\u06e2\u06e8\u06e1\u06d6\u06e1\u06d9\u06dc\u06e2\u06e7";
                    continue;
                case -11487481:
                    s = "\u06da\u06e2\u06e8\u06d8\u06e8\u06da\u06e6\u06d8\u06df\u06e6" +
                            "\u06ec\u06e0\u06e5\u06e8\u06d8\u06df\u06e1\u06d7\u06e6\u06e0" +
                            "\u06dc\u06d8\u06eb\u06d9\u06e2\u06e4\u06eb\u06e5\u06d8\u06e4" +
                            "\u06d8\u06ec\u06ec\u06e1\u06dc\u06e1\u06e8\u06dc\u06dc\u06ec" +
                            "\u06df\u06e5\u06e0\u06e2\u06e4\u06e1\u06d9\u06e5\u06eb\u06dc" +
                            "\u06e2\u06d7\u06e1\u06d8\u06eb\u06d7\u06e7\u06ec\u06e1\u06e6" +
                            "\u06d8\u06e5\u06da\u06eb\u06dc\u06dc\u06d9\u06db\u06e4\u06d8" +
                            "\u06e1\u06db\u06e1\u06d8\u06d7\u06d7\u06dc\u06d8\u06df\u06e2" +
                            "\u06d6\u06d8";
                    continue;
            }
        }
    }
}
