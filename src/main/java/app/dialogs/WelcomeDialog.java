/*
 * Full-screen greeting dialog on the dialog_login layout that addresses the user by name when one
 * was given.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import store.cood.istar.R;

import ui.ActivityHelper;

public final class WelcomeDialog extends Dialog {

    public final String userName;

    public WelcomeDialog(Context context, String userName) {
        super(context, R.style.FullScreenDialogTheme);
        // A null name becomes empty and any other is trimmed. For example, " guest " becomes
        // "guest", and a name made only of spaces falls back to the plain greeting.
        this.userName = (userName == null) ? "" : userName.trim();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login);

        // Neither back nor an outside tap closes it, so whoever shows it must call dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView welcome = findViewById(R.id.dialog_welcome);
        // Without this check, a layout lacking dialog_welcome would crash here; the text is simply
        // skipped instead.
        if (welcome != null) {
            if (userName.isEmpty()) {
                welcome.setText(R.string.welcome);
            } else {
                welcome.setText(getContext().getString(R.string.welcome_user, userName));
            }
        }

        Window window = getWindow();
        if (window != null) {
            ActivityHelper.applyFullScreen(window);
            window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
            );
        }
    }
}
