/*
 * Click listener that calls DialogHelper.dismissDialog and then the Dismissable callback's dismiss
 * method; both switch branches run that same pair, so kind does not change behaviour.
 */
package app.dialogs;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    public final Dismissable callback;
    public final int kind;

    public CallbackClickListener(Dismissable callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // The dialog dismiss call always comes before the callback, whatever kind holds.
        switch (kind) {
            case 0: {
                DialogHelper.dismissDialog();
                callback.dismiss();
                break;
            }
            default: {
                DialogHelper.dismissDialog();
                callback.dismiss();
                break;
            }
        }
    }
}
