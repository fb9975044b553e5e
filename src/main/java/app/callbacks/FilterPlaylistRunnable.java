package app.callbacks;

import app.prompts.PasswordDialog;
import lantevik.welmetro.activity.FilterPlaylistActivity;
import version.ComponentHolder;

/**
 * Mode 0 shows the password prompt. Any other mode applies the filter already stored in
 * selectedFilter.
 */
public final class FilterPlaylistRunnable implements Runnable {
    public final int mode;
    public final FilterPlaylistActivity activity;

    public FilterPlaylistRunnable(FilterPlaylistActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> new PasswordDialog(activity, 4, new ComponentHolder(activity, 23)).show();
            default -> activity.applyFilter(activity.selectedFilter);
        }
    }
}
