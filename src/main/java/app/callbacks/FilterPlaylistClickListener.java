/*
 * Click handler for FilterPlaylistActivity: mode 0 closes the screen, and any other mode opens
 * filter dialog type 1, whose choice comes back through FilterPlaylistCallbacks in mode 1.
 */
package app.callbacks;

import android.view.View;

import app.dialogs.DialogHelper;
import lantevik.welmetro.activity.FilterPlaylistActivity;

public final class FilterPlaylistClickListener implements View.OnClickListener {
    public final int mode;
    public final FilterPlaylistActivity activity;

    public FilterPlaylistClickListener(FilterPlaylistActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 ->  activity.finish();
            default -> DialogHelper.showFilterDialog(activity, 1, new FilterPlaylistCallbacks(activity, 1));
        }
    }
}
