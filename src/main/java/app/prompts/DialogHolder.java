package app.prompts;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import app.dialogs.DismissClickListener;
import lantevik.welmetro.utils.helper.SessionPrefs;
import ui.ActivityHelper;

import store.cood.istar.R;

/**
 * The parental control dialog of the settings screen, shown as soon as it is built. It sets the
 * PIN that the adult-content lock asks for, stored encrypted under "adult_password"; once a PIN is
 * set, the current one must be typed to change it, and an empty new PIN removes the lock.
 */
public final class DialogHolder {

    public final Dialog dialog;

    public DialogHolder(Activity activity) {
        SessionPrefs prefs = new SessionPrefs(activity);
        String current = prefs.getAdultPassword();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_parental_control);
        EditText oldPin = dialog.findViewById(R.id.et_parental_old);
        EditText newPin = dialog.findViewById(R.id.et_parental_new);
        EditText confirmPin = dialog.findViewById(R.id.et_parental_confirm);
        oldPin.setVisibility(current.isEmpty() ? View.GONE : View.VISIBLE);
        dialog.findViewById(R.id.iv_close_parental).setOnClickListener(new DismissClickListener(this, 0));
        dialog.findViewById(R.id.tv_cancel_parental).setOnClickListener(new DismissClickListener(this, 1));
        dialog.findViewById(R.id.tv_save_parental).setOnClickListener(v -> {
            String pin = newPin.getText().toString();
            if (!current.isEmpty() && !oldPin.getText().toString().equals(current)) {
                oldPin.setError(activity.getString(R.string.err_wrong_password));
                oldPin.requestFocus();
            } else if (!pin.equals(confirmPin.getText().toString())) {
                confirmPin.setError(activity.getString(R.string.err_pin_not_match));
                confirmPin.requestFocus();
            } else {
                prefs.prefs.edit().putString("adult_password",
                        pin.isEmpty() ? "" : ((ActivityHelper) prefs.crypto).encrypt(pin)).apply();
                Toast.makeText(activity, activity.getString(R.string.parental_control_saved), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
