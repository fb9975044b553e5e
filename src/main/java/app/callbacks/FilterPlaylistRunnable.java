/*
 * Runnable that defers an action on FilterPlaylistActivity until it is run; both paths read the
 * activity at run time, so selectedPosition is taken as it stands then, not when the runnable was
 * built.
 */
package app.callbacks;

import app.dialogs.DialogHelper;
import lantevik.welmetro.activity.FilterPlaylistActivity;
import version.ComponentHolder;

/**
 * Mode 0 shows the password prompt. Any other mode reopens the category stored in
 * selectedPosition.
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
            case 0 -> DialogHelper.showAdultLockDialog(activity, 4, new FilterPlaylistCallbacks(activity, 0));
            default -> activity.selectCategory(activity.selectedPosition);
        }
    }
}
