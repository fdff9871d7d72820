/*
 * Collects a text, a language and a background track, sends them to
 * PreCreateNameRingtonePlayActivity for a result, and shows a success dialog once that screen
 * reports RESULT_OK for request 1. The three choices travel as the extras "text", "language" and
 * "music". The language and music values are spinner positions, not names. SuccessDialogRunnable
 * holds the activity and passes it and an ActionCallback wrapping itself to AdSettings.runAction.
 * showSuccessDialog builds the dialog, whose two button listeners share the runnable and the
 * dialog: one only dismisses, the other also opens CreatedRingtoneActivity and finishes this
 * screen.
 */
package com.valteza.mynameringtonemaker.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.valteza.mynameringtonemaker.R;

import unnamed.ActionCallback;
import unnamed.AdSettings;
import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.RingtoneUtils;

/**
 * Home's first tile: the text to speak, its language and a background track. Create hands them to
 * PreCreateNameRingtonePlayActivity; once the ringtone is written the success dialog shows here.
 */
public class CreateNameRingtoneActivity extends BaseActivity {

    /** The ad step that runs before the success dialog. */
    public AdSettings appSettings;
    /**
     * The text box whose trimmed contents become the "text" extra; an empty or blank value never
     * leaves this screen.
     */
    public EditText etName;
    /**
     * Its adapter is built from RingtoneUtils.localeNames, so a position here is an index into
     * that array. The receiving screen uses the same index on RingtoneUtils.locales, so the two
     * arrays must list languages in the same order.
     */
    public Spinner spLanguage;
    /**
     * Its position indexes RingtoneUtils.ringtoneNames and is stored on the other side as
     * musicIndex.
     */
    public Spinner spMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_name_ringtone);
        // Kept in a field because SuccessDialogRunnable reaches it through the activity, not
        // through getInstance.
        appSettings = AdSettings.getInstance();
        etName = findViewById(R.id.etName);
        spLanguage = findViewById(R.id.spLanguage);
        spLanguage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, RingtoneUtils.localeNames));
        // The app's own language is the first choice.
        spLanguage.setSelection(new AppPreferences(this).getInt("lang"));
        spMusic = findViewById(R.id.spMusic);
        spMusic.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, RingtoneUtils.ringtoneNames));
        // The only way to start a creation.
        findViewById(R.id.btnCreate).setOnClickListener(v -> createRingtone());
    }

    /**
     * Validates the text, then launches the speech screen; nothing is saved here, and the speech
     * screen produces the file.
     */
    private void createRingtone() {
        // Trimming makes blank input count as empty: "   " becomes "" and only the toast appears.
        String text = etName.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.enter_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // The extra keys must match the ones PreCreateNameRingtonePlayActivity reads; it reads
        // both ints with a default of 0, so a renamed key silently falls back to the first
        // language and track.
        Intent intent = new Intent(this, PreCreateNameRingtonePlayActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("language", spLanguage.getSelectedItemPosition());
        intent.putExtra("music", spMusic.getSelectedItemPosition());
        // Request code 1 is the value onActivityResult tests; changing one without the other stops
        // the dialog from ever showing.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK comes once the ringtone file is written.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // run is called directly on the main thread here rather than being posted, so the ad
            // step starts while onActivityResult is still on the stack.
            new SuccessDialogRunnable(this).run();
        }
    }

    /**
     * Carries the activity through the ad step to the dialog. The two click listeners hold it as
     * owner so they can dismiss the dialog and use owner.activity to start the next screen.
     */
    public static class SuccessDialogRunnable implements Runnable {

        /**
         * Used as the dialog's context, the context for the next intent and the screen that is
         * finished.
         */
        public final CreateNameRingtoneActivity activity;

        public SuccessDialogRunnable(CreateNameRingtoneActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            CreateNameRingtoneActivity activity = null;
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
                        activity.appSettings.runAction(activity, new ActionCallback(this));
                        s = "\u06d8\u06e0\u06df\u06d9\u06d7\u06d8\u06d8\u06e8\u06eb\u06e0\u06ec\u06e7\u06e5\u06eb\u06e2\u06e7\u06e5\u06e0\u06e6\u06d8\u06e6\u06ec\u06e0\u06e1\u06e1\u06d9\u06db\u06e4\u06e6\u06e8\u06e6\u06e7\u06d8\u06e6\u06dc\u06dc\u06e7\u06ec\u06d6\u06ec\u06e0\u06df\u06d8\u06d8\u06eb\u06d8\u06eb\u06d6\u06e0\u06d9\u06d9\u06e4\u06e0\u06e4\u06d8\u06e4\u06d9\u06ec\u06e8\u06df\u06dc\u06d8\u06e1\u06d8";
                        continue;
                }
            }
        }

        /**
         * Every exception is printed and swallowed, so a failure here leaves the user with no
         * dialog but keeps the activity alive.
         */
        private void showSuccessDialog() {
            try {
                Dialog di = new Dialog(activity);
                // Android requires window features to be requested before setContentView; in the
                // other order it throws and the outer catch drops the dialog.
                di.requestWindowFeature(Window.FEATURE_NO_TITLE);
                di.setContentView(R.layout.custom_success_dialog);
                try {
                    // A transparent window background lets the layout draw its own shape. A null
                    // window is caught here on its own, so the dialog still shows with the default
                    // background.
                    di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Both ids must exist in custom_success_dialog. A missing one gives a null button,
                // and the setOnClickListener call below throws into the outer catch, so no dialog
                // appears.
                Button btnMyCreation = (Button) di.findViewById(R.id.btnMyCreation);
                Button btnOk = (Button) di.findViewById(R.id.btnOk);
                // Each listener receives the same dialog instance so it can dismiss exactly this
                // one.
                btnOk.setOnClickListener(new DismissDialogListener(this, di));
                btnMyCreation.setOnClickListener(new OpenCreationListener(this, di));
                di.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A static entry that reaches owner.showSuccessDialog through the same state-string loop
         * as run, ending at the case that returns.
         */
        public static void postSuccessDialog(SuccessDialogRunnable owner) {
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

        /**
         * Handles the OK button. Its one working case dismisses the dialog and leaves the creation
         * screen open for another ringtone.
         */
        public static class DismissDialogListener implements View.OnClickListener {

            public final SuccessDialogRunnable owner;
            public final Dialog dialog;

            public DismissDialogListener(SuccessDialogRunnable owner, Dialog dialog) {

                this.owner = owner;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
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

        /**
         * Handles the My creation button. Its cases build an intent for CreatedRingtoneActivity,
         * add the boolean extra isFromCreate, dismiss the dialog, start the intent and finish the
         * owner's activity.
         */
        public static class OpenCreationListener implements View.OnClickListener {

            public final SuccessDialogRunnable owner;
            public final Dialog dialog;

            public OpenCreationListener(SuccessDialogRunnable owner, Dialog dialog) {

                this.owner = owner;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                // Starts null and is created in one case; the putExtra and startActivity cases use
                // it after that.
                Intent intent = null;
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
                            // Finishing removes the creation screen from the back stack, so Back
                            // from CreatedRingtoneActivity does not return to this form.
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
                            // Sets the boolean extra isFromCreate to true, and it travels with the
                            // intent to CreatedRingtoneActivity.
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
                            // Dismissing before the activity finishes keeps the dialog from being
                            // left attached to a window that is going away.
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
    }
}
