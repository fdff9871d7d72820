/*
 * Forwards messages posted to a given Looper into static helpers of RingtoneEditActivity: msg.arg1
 * goes to handleMessageArg, and msg.obj, read as a CharSequence, goes to handleMessageText with
 * the activity and its getMessageExtra value. handleMessage runs as a loop of switch cases. Each
 * case does one step, then picks the next step by assigning a new state string, until a case
 * returns. The locals target and text carry values between these cases within a single call.
 */
package com.valteza.mynameringtonemaker.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class EditMessageHandler extends Handler {
    /**
     * Set once in the constructor and read on every message; it is the activity the helper calls
     * act on.
     */
    public final RingtoneEditActivity activity;

    public EditMessageHandler(RingtoneEditActivity activity, Looper looper) {
        // Handing the Looper to Handler makes handleMessage run on that Looper's thread, not on
        // the thread that posts.
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Flattened control flow: the hash of the state string selects the next step
        String s = "\u06e5\u06e6\u06e1\u06d8\u06dc\u06e7\u06e8\u06e5\u06d6\u06e7\u06db\u06d9\u06e0\u06d6\u06e7\u06e5\u06d9\u06d9\u06e6\u06e5\u06e8\u06d8\u06d9\u06d8\u06e8\u06d8\u06e1\u06d7\u06e4\u06df\u06e4\u06dc\u06d8\u06db\u06eb\u06d9\u06e1\u06e7\u06d9\u06d9\u06e2\u06d7\u06e0\u06d8\u06d7\u06e1\u06e2\u06d8\u06d8\u06eb\u06d9\u06d6\u06e1\u06e6\u06e2\u06da\u06ec\u06e8\u06d7\u06e8\u06e5\u06df\u06da\u06ec\u06e0\u06d6\u06e1";
        // Both locals start as null and only get values when their own cases run. The
        // handleMessageText call therefore sees null unless those cases ran earlier in the same
        // call.
        RingtoneEditActivity target = null;
        CharSequence text = null;
        while (true) {
            // The state string's hashCode is XORed with fixed constants, and the result is matched
            // against the case labels. A state is known only by that mixed value, so any new state
            // string must be checked against this expression.
            switch (s.hashCode() ^ 0x306 ^ 0x1da ^ 0x32a ^ 0x28f ^ 0x396 ^ 0x259 ^ 0x42 ^ 0xb0af347a) {
                case -1288435598:
                    // Passes the raw arg1 integer with the handler's own activity, whatever the
                    // target local holds at that point.
                    RingtoneEditActivity.handleMessageArg(this.activity, msg.arg1);
                    s = "\u06dc\u06db\u06e0\u06d8\u06e4\u06ec\u06e7\u06d9\u06da\u06df\u06ec\u06e7\u06e6\u06df\u06e2\u06d9\u06e0\u06e6\u06da\u06e8\u06e7\u06e0\u06d9\u06e0\u06d7\u06e6\u06da\u06e6\u06eb\u06e0\u06e8\u06e4\u06dc\u06e7\u06ec\u06da\u06e1\u06e7\u06d8\u06df\u06da\u06e4\u06e6\u06eb\u06e6\u06e2\u06e0\u06d6\u06e2\u06d9\u06d8\u06d8\u06e5\u06e1\u06db\u06d7\u06e2\u06dc\u06d6\u06db\u06d6\u06d8\u06e6\u06e0\u06e2\u06e7\u06e1\u06d6\u06d8\u06e8\u06e1\u06e5\u06d8\u06e6\u06df\u06df\u06dc\u06d9\u06ec\u06d9\u06e4\u06db\u06e1\u06d8";
                    continue;
                case -1091277022:
                    // Hands over the target and text locals as they stand, plus the extra value
                    // read from that same target.
                    RingtoneEditActivity.handleMessageText(target, text, RingtoneEditActivity.getMessageExtra(target));
                    s = "\u06e0\u06db\u06d8\u06d8\u06d7\u06d9\u06da\u06e5\u06df\u06df\u06e1\u06e7\u06df\u06ec\u06eb\u06d9\u06e4\u06e2\u06ec\u06e7\u06e1\u06df\u06da\u06e8\u06d8\u06d9\u06e6\u06d8\u06d8\u06d8\u06da\u06d9\u06db\u06e1\u06d6\u06d8\u06da\u06d6\u06e8\u06d8\u06eb\u06e5\u06e0\u06e1\u06e2\u06e5\u06e6\u06e6\u06e7\u06d8\u06dc\u06da\u06e6\u06d8\u06ec\u06eb\u06dc\u06d6\u06ec\u06e7";
                    continue;
                case -315610839:
                    // This is the only exit from the loop.
                    return;
                case 353062696:
                    target = this.activity;
                    s = "\u06d7\u06df\u06e7\u06da\u06e0\u06e1\u06d8\u06d8\u06e2\u06e2\u06ec\u06e6\u06d9\u06e0\u06e4\u06d7\u06e2\u06e2\u06d6\u06d8\u06db\u06da\u06e5\u06df\u06d7\u06d8\u06d8\u06e0\u06e4\u06e1\u06d8\u06d8\u06eb\u06e1\u06e1\u06e5\u06e7\u06d6\u06eb\u06d8\u06eb\u06d6\u06d8\u06d6\u06e4\u06e6\u06e1\u06eb\u06e8";
                    continue;
                case 417665890:
                    s = "\u06db\u06d6\u06ec\u06e1\u06e2\u06e0\u06e5\u06e6\u06e1\u06d6\u06dc\u06e6\u06d9\u06ec\u06e5\u06d8\u06dc\u06e6\u06e7\u06d6\u06ec\u06df\u06e2\u06e8\u06e2\u06e5\u06d9\u06df\u06d9\u06d9\u06e6\u06d8\u06d8\u06e5\u06e7\u06d8\u06df\u06eb\u06d7\u06e8\u06e5\u06d9\u06d9\u06da\u06e0\u06ec\u06e8\u06e5";
                    continue;
                case 724843988:
                    // A cast, not a conversion: a null obj passes as null, and any other
                    // non-CharSequence object throws ClassCastException.
                    text = (CharSequence) msg.obj;
                    s = "\u06e5\u06e7\u06e4\u06df\u06e5\u06e8\u06e4\u06d9\u06df\u06e2\u06e8\u06d8\u06ec\u06da\u06e1\u06e4\u06d6\u06d8\u06d8\u06eb\u06da\u06e4\u06e2\u06df\u06df\u06e0\u06d7\u06df\u06eb\u06e8\u06e1\u06e6\u06e2\u06e5\u06da\u06e0\u06eb\u06db\u06d8\u06e2\u06d6\u06e1\u06e8\u06d8\u06db\u06e6\u06e6\u06d8\u06e6\u06e6\u06e6\u06d8\u06d9\u06d9\u06e6\u06d8\u06e7\u06da\u06e2\u06d6\u06d9\u06e1\u06d8\u06e2\u06e6\u06df\u06d7\u06d9\u06e7\u06da\u06db\u06d9\u06e2\u06e6\u06e1\u06e2\u06e5\u06d8";
                    continue;
                case 1790811961:
                    s = "\u06e2\u06e6\u06e8\u06d8\u06da\u06da\u06e4\u06da\u06e4\u06e5\u06e7\u06eb\u06ec\u06e5\u06d8\u06e1\u06dc\u06db\u06df\u06ec\u06e1\u06da\u06d8\u06da\u06d7\u06d6\u06df\u06d6\u06d8\u06d9\u06df\u06d8\u06e5\u06eb\u06d8\u06d8\u06e6\u06d9\u06e5\u06d9\u06e4\u06da\u06e1\u06eb\u06e2\u06d9\u06d7\u06df\u06d9\u06d7\u06d8\u06e1\u06e0\u06d7\u06df\u06e4\u06e0\u06ec\u06e1\u06d8\u06e6\u06db\u06d6\u06e1\u06e6";
                    continue;
                default:
                    // A state with no matching case leaves s unchanged and goes round the loop
                    // again.
                    continue;
            }
        }
    }
}
