/*
 * Click listener that runs a Confirmable callback and calls DialogHelper.dismissDialog, with kind
 * choosing the order of those two steps.
 */
package app.dialogs;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final Confirmable callback;

    public ConfirmClickListener(Confirmable callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 runs perform first and dismisses afterwards; any other kind dismisses first, so
        // the callback runs after the dismiss call.
        switch (kind) {
            case 0: {
                callback.perform();
                DialogHelper.dismissDialog();
                break;
            }
            default: {
                DialogHelper.dismissDialog();
                callback.perform();
                break;
            }
        }
    }
}
