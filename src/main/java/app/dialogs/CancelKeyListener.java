/*
 * Dialog key listener that turns a Back key press into a cancel: it notifies the
 * SelectionCallback, then dismisses the dialog and consumes the event.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class CancelKeyListener implements DialogInterface.OnKeyListener {
    public final SelectionCallback callback;

    public CancelKeyListener(SelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-down of Back is consumed; its key-up and every other key return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            callback.onCancel();
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
