package com.valteza.mynameringtonemaker.activities;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler for the success dialog's OK button. It only closes the dialog and leaves the
 * activity open.
 */
public class CreateNameRingtoneActivity$SuccessDialogRunnable$DismissDialogListener implements View.OnClickListener {

    public final CreateNameRingtoneActivity$SuccessDialogRunnable owner;
    public final Dialog dialog;

    public CreateNameRingtoneActivity$SuccessDialogRunnable$DismissDialogListener(CreateNameRingtoneActivity$SuccessDialogRunnable owner,
                                                                                  Dialog dialog) {

        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // s chooses the next step. Its hash, XORed with the fixed constants, must equal one case
        // label. Each case reassigns s, so steps run in the order the strings set, not the order
        // written. A value that matches no case keeps the loop spinning forever.
        String s = "\u06db\u06d6\u06e6\u06d8\u06d6\u06dc\u06d6\u06d8\u06d7\u06d8\u06df\u06e2\u06df\u06e2\u06e8\u06e5\u06d8\u06d8\u06eb\u06eb\u06eb\u06d6\u06d7\u06e5\u06d8\u06e5\u06eb\u06dc\u06db\u06e8\u06dc\u06d8\u06eb\u06db\u06e1\u06e6\u06e0\u06d7\u06eb\u06db\u06e5\u06d8\u06da\u06e1\u06df\u06d9\u06d6\u06e7\u06ec\u06e1\u06e4\u06eb\u06da\u06d6\u06e6\u06e7\u06e6\u06d8\u06ec\u06db\u06db\u06e2\u06d6\u06d6\u06ec\u06e2\u06db\u06e1\u06d7\u06da\u06d7\u06dc\u06d8\u06dc\u06e5\u06e8\u06d8\u06e8\u06da\u06e1\u06d8";
        while (true) {
            switch (s.hashCode() ^ 0x3bd ^ 0xd7 ^ 0x1ec ^ 0x2e1 ^ 0x32e ^ 0x2eb ^ 0x21d ^ 0xf94d546e) {
                case 79870917:
                    s = "\u06da\u06ec\u06d8\u06ec\u06e7\u06ec\u06d8\u06e8\u06d6\u06e5\u06e1\u06ec\u06e6\u06e1\u06d6" +
                            "\u06d8\u06da\u06eb\u06db\u06db\u06eb\u06df\u06d9\u06d9\u06e1" +
                            "\u06d8\u06d9\u06e8\u06e7\u06da\u06db\u06dc\u06da\u06dc\u06d9" +
                            "\u06e6\u06df\u06d8\u06d8\u06da\u06da\u06da\u06eb\u06d8\u06e5" +
                            "\u06e8\u06e4\u06d6";
                    continue;
                case 2018376332:
                    // Dismissing the dialog is the only effect. The return case is the only way
                    // out of the loop.
                    dialog.dismiss();
                    s = "\u06e7\u06ec\u06e1\u06d6\u06e1\u06d8\u06df\u06e6\u06e2\u06df\u06e7\u06dc\u06d8\u06d9\u06e8\u06e1\u06d8\u06df\u06e6\u06e5\u06e2\u06ec\u06d8\u06d8\u06e5\u06d9\u06e1\u06e7\u06e5\u06d8\u06dc\u06e2\u06eb\u06e5\u06d7\u06e2\u06d6\u06d8\u06d9\u06da\u06e7\u06df\u06dc\u06db\u06df\u06db\u06d8\u06e7\u06d8";
                    continue;
                case -1677477462:
                    s = "\u06d6\u06e6\u06e7\u06e5\u06df\u06d8\u06d8\u06d8\u06eb\u06da" +
                            "\u06e5\u06e0\u06e2\u06d6\u06e6\u06e6\u06df" +
                            "\u06da\u06e2\u06e6\u06e8\u06d8\u06dc\u06e7" +
                            "\u06d8\u06d8\u06e4\u06df\u06d8\u06d8\u06e5" +
                            "\u06da\u06eb\u06e5\u06d9\u06ec\u06e1\u06e2" +
                            "\u06df\u06da\u06e7\u06d8\u06eb\u06e8\u06e1" +
                            "\u06d8\u06da\u06d9\u06d8\u06d9\u06dc\u06dc" +
                            "\u06ec\u06d9\u06d6\u06e4\u06ec\u06e6\u06da" +
                            "\u06d9\u06e4\u06e6\u06dc\u06dc\u06d8\u06e2" +
                            "\u06e8\u06df";
                    continue;
                case -730749962:
                    return;
            }
        }
    }
}
