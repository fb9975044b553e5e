/*
 * Click listener that calls DialogHelper.dismissDialog and then the ClickHandler's handle method;
 * both branches are identical, so kind has no effect on behaviour.
 */
package app.dialogs;

import android.view.View;

public final class HandlerClickListener implements View.OnClickListener {
    public final ClickHandler callback;
    public final int kind;

    public HandlerClickListener(ClickHandler callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // For every kind the dismiss call comes first, before handle runs.
        switch (kind) {
            case 0: {
                DialogHelper.dismissDialog();
                callback.handle();
                break;
            }
            default: {
                DialogHelper.dismissDialog();
                callback.handle();
                break;
            }
        }
    }
}
