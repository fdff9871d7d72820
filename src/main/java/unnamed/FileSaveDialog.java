package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Message;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.valteza.mynameringtonemaker.R;

/**
 * Asks the title of a cut, at first the file's name without its extension, and its kind. Save
 * sends the message with the title as obj and the kind as arg1: ringtone 0, alarm 1,
 * notification 2. Cancel closes it and the loading dialog under it.
 */
public class FileSaveDialog extends Dialog {

    public FileSaveDialog(Activity activity, Resources resources, String fileName, Message response) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_file_save);
        setCancelable(false);
        EditText title = findViewById(R.id.filename);
        title.setText(RingtoneUtils.removeExtension(fileName));
        title.setHint(resources.getString(R.string.save_as));
        RadioGroup kinds = findViewById(R.id.save_kind);
        findViewById(R.id.save).setOnClickListener(v -> {
            int checked = kinds.getCheckedRadioButtonId();
            response.obj = title.getText().toString();
            response.arg1 = checked == R.id.kind_alarm ? 1 : checked == R.id.kind_notification ? 2 : 0;
            dismiss();
            response.sendToTarget();
        });
        findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
            LoadingDialog.dismiss();
        });
    }
}
