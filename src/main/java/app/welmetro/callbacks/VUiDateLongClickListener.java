/*
 * Handles a long press on a section of VUIActivity by offering a reload dialog, but only when a
 * load date for that section is stored. Mode 0 gives date_tv with VUiActivityCallbacks mode 7, 1
 * gives date_movies with 4, and any other value gives date_series with 2.
 */
package app.welmetro.callbacks;

import android.view.View;

import app.dialogs.DialogHelper;

import lantevik.welmetro.activity.ui.VUIActivity;

public final class VUiDateLongClickListener implements View.OnLongClickListener {

    public final int mode;
    public final VUIActivity activity;

    public VUiDateLongClickListener(VUIActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (mode) {
            case 0:
                // An empty stored date skips the dialog, so nothing appears for a section with no
                // recorded load.
                if (!activity.prefs.getPref("date_tv").isEmpty()) {
                    DialogHelper.showReloadDialog(activity, "date_tv", new VUiActivityCallbacks(activity, 7));
                }
                break;
            case 1:
                if (!activity.prefs.getPref("date_movies").isEmpty()) {
                    DialogHelper.showReloadDialog(activity, "date_movies", new VUiActivityCallbacks(activity, 4));
                }
                break;
            default:
                if (!activity.prefs.getPref("date_series").isEmpty()) {
                    DialogHelper.showReloadDialog(activity, "date_series", new VUiActivityCallbacks(activity, 2));
                }
                break;
        }
        // Returns false in every mode, reporting the long press as not consumed.
        return false;
    }
}
