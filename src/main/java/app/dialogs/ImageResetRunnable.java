/*
 * Runnable that animates an ImageView's rotation back to 0 degrees over 300 ms; kind values 0 to
 * 11 and every other value run the same statement.
 */
package app.dialogs;

import android.widget.ImageView;

public final class ImageResetRunnable implements Runnable {
    public final ImageView view;
    public final int kind;

    public ImageResetRunnable(ImageView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A ViewPropertyAnimator starts on its own, so no start call is needed; rotation(0F)
        // targets an absolute angle, so a view at 90 degrees turns back 90 while one already at 0
        // does not move.
        switch (kind) {
            case 0: view.animate().rotation(0F).setDuration(300); break;
            case 1: view.animate().rotation(0F).setDuration(300); break;
            case 2: view.animate().rotation(0F).setDuration(300); break;
            case 3: view.animate().rotation(0F).setDuration(300); break;
            case 4: view.animate().rotation(0F).setDuration(300); break;
            case 5: view.animate().rotation(0F).setDuration(300); break;
            case 6: view.animate().rotation(0F).setDuration(300); break;
            case 7: view.animate().rotation(0F).setDuration(300); break;
            case 8: view.animate().rotation(0F).setDuration(300); break;
            case 9: view.animate().rotation(0F).setDuration(300); break;
            case 10: view.animate().rotation(0F).setDuration(300); break;
            case 11: view.animate().rotation(0F).setDuration(300); break;
            default: view.animate().rotation(0F).setDuration(300); break;
        }
    }
}
