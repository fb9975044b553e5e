/*
 * Click listener that calls DialogHelper.dismissDialog and then asks the DialogActivity held by a
 * ScreenCallback to run checkLoginState.
 */
package app.dialogs;

import android.view.View;

import androidx.media3.decoder.mpegh.ScreenCallback;
import lantevik.welmetro.activity.DialogActivity;

public final class DialogRefreshClickListener implements View.OnClickListener {
    public final ScreenCallback holder;
    public final int kind;

    public DialogRefreshClickListener(ScreenCallback holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // The screen is read from the holder at click time, not at construction, so whatever
        // screen the holder has when the button is pressed is the one that gets checked.
        switch (kind) {
            case 0: {
                DialogHelper.dismissDialog();
                // holder.screen must hold a DialogActivity, otherwise this cast throws
                // ClassCastException. Both kinds behave the same.
                DialogActivity activity = (DialogActivity) holder.screen;
                activity.checkLoginState();
                break;
            }
            default: {
                DialogHelper.dismissDialog();
                DialogActivity activity = (DialogActivity) holder.screen;
                activity.checkLoginState();
                break;
            }
        }
    }
}
