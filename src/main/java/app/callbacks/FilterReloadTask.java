/*
 * Acts on a category position when run on the main looper. Mode 0 resets the activity's paging
 * state and reloads the list, but first asks for the adult lock when RandomHolder.isAdult flags
 * the category name. Any other mode selects the category.
 */
package app.callbacks;

import lantevik.welmetro.activity.FilterPlaylistActivity;

import util.RandomHolder;
import app.dialogs.DialogHelper;

public final class FilterReloadTask implements Runnable {
    public final int position;
    public final FilterPlaylistActivity activity;
    public final int mode;

    public FilterReloadTask(FilterPlaylistActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // The list and paging flags are reset before loading, so the reload starts again
                // at page 1 with an empty list.
                if (!activity.itemList.isEmpty()) activity.itemList.clear();
                activity.isOver = false;
                activity.isScroll = false;
                activity.isLoading = false;
                activity.page = 1;
                // position must index categories. Adult categories go through the lock dialog,
                // whose callback's refresh() calls loadContent; other categories load at once.
                if (RandomHolder.isAdult(activity.categories.get(position).name)) {
                    DialogHelper.showAdultLockDialog(activity, position, new FilterPlaylistCallbacks(activity, 0));
                } else {
                    activity.loadContent();
                }
                break;
            }
            default: {
                // Mode 1 reaches here, as posted by FilterPlaylistCallbacks item clicks in mode 2.
                activity.selectCategory(position);
                break;
            }
        }
    }
}
