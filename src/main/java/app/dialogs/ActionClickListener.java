/*
 * Click listener that calls DialogHelper.dismissDialog and then runs an Actionable callback; the
 * kind value selects a switch branch, but every branch does the same thing.
 */
package app.dialogs;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final Actionable callback;
    public final int kind;

    public ActionClickListener(Actionable callback, String name, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // For every kind the dismiss call comes first, so perform runs only after it returns.
        switch (kind) {
            case 0: {
                DialogHelper.dismissDialog();
                callback.perform();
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
