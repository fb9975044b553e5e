/*
 * Handles long presses on GlossyActivity's three content tiles: mode 0 is live TV, 1 is movies and
 * any other value is series. The reload dialog appears only when that section's date preference
 * holds a value. Its GlossyCallback mode (6, 5 or 4) makes perform reload the same section.
 */
package app.welmetro.callbacks;

import android.view.View;

import lantevik.welmetro.activity.ui.GlossyActivity;

import app.dialogs.DialogHelper;

public final class GlossyLongClickListener implements View.OnLongClickListener {

    private final int mode;
    private final GlossyActivity activity;

    public GlossyLongClickListener(GlossyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0:
                // An empty date_tv means nothing is stored to reload, so the long press then does
                // nothing.
                if (!activity.spHelper.getPref("date_tv").isEmpty()) {
                    DialogHelper.showReloadDialog(activity, "date_tv", new GlossyCallback(activity, 6));
                }
                break;
            case 1:
                if (!activity.spHelper.getPref("date_movies").isEmpty()) {
                    DialogHelper.showReloadDialog(activity, "date_movies", new GlossyCallback(activity, 5));
                }
                break;
            default:
                if (!activity.spHelper.getPref("date_series").isEmpty()) {
                    DialogHelper.showReloadDialog(activity, "date_series", new GlossyCallback(activity, 4));
                }
                break;
        }
        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // can still run when the press ends.
        return false;
    }
}
