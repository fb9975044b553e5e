package app.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.dialogs.DialogHelper;
import app.lists.ActionClickListener;
import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import utils.DialogUtils;

import store.cood.istar.R;

/**
 * The report dialog: the user describes a problem with an item (open) or gives feedback on the
 * app (show), and the text goes to the panel as "post_report" with the subject as its id.
 */
public final class Callback {

    public final Activity activity;
    public final AdsHelper jsonUtil;
    public final SessionPrefs sessionPrefs;

    public Callback(Activity activity) {
        this.activity = activity;
        this.jsonUtil = new AdsHelper(activity);
        this.sessionPrefs = new SessionPrefs(activity);
    }

    /**
     * Opens the dialog for the given subject, for example "Movie - Title".
     */
    public void open(String subject) {
        if (activity.isFinishing()) {
            return;
        }
        if (DialogHelper.dialog != null) {
            DialogHelper.dismissDialog();
            DialogHelper.dialog = null;
        }
        Dialog dialog = new Dialog(activity);
        DialogHelper.dialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_report);
        ((TextView) dialog.findViewById(R.id.tv_report_title)).setText(subject);
        EditText message = dialog.findViewById(R.id.et_report_message);
        dialog.findViewById(R.id.iv_report_close).setOnClickListener(v -> DialogHelper.dismissDialog());
        dialog.findViewById(R.id.tv_report_submit)
                .setOnClickListener(new ActionClickListener(this, message, subject, 3));
        DialogUtils.setDialogBackground(dialog, android.R.color.transparent);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Feedback on the app: the same dialog with the title as its subject.
     */
    public void show(String title) {
        open(title);
    }
}
