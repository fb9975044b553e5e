/*
 * Click listener that dismisses the Dialog kept in a DialogHolder, but only if one is set and
 * currently showing. holder.dialog is cast to Dialog, so it must hold a Dialog or null. Both
 * switch branches act the same.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;

import app.prompts.DialogHolder;

public final class DismissClickListener implements View.OnClickListener {

    public final int variant;
    public final DialogHolder holder;

    public DismissClickListener(DialogHolder holder, int variant) {
        this.variant = variant;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {
            case 0: {
                Dialog dialog = (Dialog) holder.dialog;
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                break;
            }
            default: {
                Dialog dialog = (Dialog) holder.dialog;
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                break;
            }
        }
    }
}
