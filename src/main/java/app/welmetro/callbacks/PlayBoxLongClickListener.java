/*
 * Handles long presses on PlayBoxActivity's tiles: mode 0 is live TV, 1 is movies and any other
 * value is series. The reload dialog appears only when that section's date preference is
 * non-empty. The PlayBoxCallback mode passed (3, 2 or 5) makes perform reload the same section.
 */
package app.welmetro.callbacks;

import android.view.View;

import lantevik.welmetro.activity.ui.PlayBoxActivity;

import app.dialogs.DialogHelper;

public final class PlayBoxLongClickListener implements View.OnLongClickListener {

    private final int mode;
    private final PlayBoxActivity activity;

    public PlayBoxLongClickListener(PlayBoxActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0:
                if (!activity.spHelper.getPref("date_tv").isEmpty()) {
                    DialogHelper.showReloadDialog(activity, "date_tv", new PlayBoxCallback(activity, 3));
                }
                break;
            case 1:
                if (!activity.spHelper.getPref("date_movies").isEmpty()) {
                    DialogHelper.showReloadDialog(activity, "date_movies", new PlayBoxCallback(activity, 2));
                }
                break;
            default:
                if (!activity.spHelper.getPref("date_series").isEmpty()) {
                    DialogHelper.showReloadDialog(activity, "date_series", new PlayBoxCallback(activity, 5));
                }
                break;
        }
        // Returning false leaves the long press unconsumed, so click handling on the view can
        // still run.
        return false;
    }
}
