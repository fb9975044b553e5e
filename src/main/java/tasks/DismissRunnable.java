package tasks;

import app.dialogs.DialogHelper;

/**
 * Dismisses the shared dialog (case 1) if it is still showing; DialogHelper runs it on the main
 * thread.
 */
public final class DismissRunnable implements Runnable {

    public final int kind;

    public DismissRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
            DialogHelper.dialog.dismiss();
        }
    }
}
