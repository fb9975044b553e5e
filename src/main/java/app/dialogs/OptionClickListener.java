/*
 * Click listener that reports a numbered option to a SelectionCallback and then calls
 * DialogHelper.dismissDialog; kind picks the number.
 */
package app.dialogs;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final SelectionCallback callback;
    public final int kind;

    public OptionClickListener(SelectionCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // The option number is kind plus one for kinds 0 to 3, so kind 2 reports select(3); any
        // other kind, including negatives, reports 5.
        switch (kind) {
            case 0: {
                // In every branch the selection is delivered before the dismiss call.
                callback.select(1);
                DialogHelper.dismissDialog();
                break;
            }
            case 1: {
                callback.select(2);
                DialogHelper.dismissDialog();
                break;
            }
            case 2: {
                callback.select(3);
                DialogHelper.dismissDialog();
                break;
            }
            case 3: {
                callback.select(4);
                DialogHelper.dismissDialog();
                break;
            }
            default: {
                callback.select(5);
                DialogHelper.dismissDialog();
                break;
            }
        }
    }
}
