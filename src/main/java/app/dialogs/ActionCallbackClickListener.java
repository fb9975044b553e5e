/*
 * Click listener that calls the wrapped Callback's onAction on each click. Both switch branches
 * make the same call, so the variant value does not change what a click does.
 */
package app.dialogs;

import android.view.View;

import actions.Callback;

public final class ActionCallbackClickListener implements View.OnClickListener {

    public final int variant;
    public final Callback callback;

    public ActionCallbackClickListener(Callback callback, int variant) {
        this.variant  = variant;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {
            case 0: callback.onAction(); break;
            default: callback.onAction(); break;
        }
    }
}
