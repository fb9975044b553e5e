/*
 * Turns a press on a series-list button into its action by the mode fixed at construction; paging
 * only raises the activity's flags and hands off to startLoading, while sorting and filtering
 * defer to a dialog or another screen.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import app.dialogs.DialogHelper;
import lantevik.welmetro.activity.FilterCategoriesActivity;
import lantevik.welmetro.activity.SearchActivity;
import lantevik.welmetro.activity.SeriesActivity;

/**
 * Buttons of the series list, chosen by mode: 0 back, 1 load the next page, 2 sort order,
 * 3 search, 4 choose the listed categories.
 */
public final class SeriesClickListener implements View.OnClickListener {

    public final SeriesActivity activity;
    public final int mode;

    public SeriesClickListener(SeriesActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 1 -> {
                // Paging is offered for the plain category list only, and never twice at once.
                if (activity.contentType == 0 && !Boolean.TRUE.equals(activity.endReached)
                        && !Boolean.TRUE.equals(activity.loading)) {
                    // Set before startLoading, so a second press during the load fails the loading
                    // check above.
                    activity.loading = true;
                    activity.adapterInitialized = true;
                    activity.pendingScroll = true;
                    activity.updateLoadMore(true);
                    activity.startLoading();
                }
            }
            // The callback's mode 5 answers a saved order by reselecting the current category.
            case 2 -> DialogHelper.showFilterDialog(activity, 3, new ItemClickCallback(activity, 5));
            case 3 -> {
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("page", "Series");
                activity.startActivity(intent);
            }
            case 4 -> {
                Intent intent = new Intent(activity, FilterCategoriesActivity.class);
                intent.putExtra("cat_type", "series");
                // Launched through the activity's launcher so the filter screen's result returns
                // to the series list.
                activity.resultLauncher.launch(intent);
            }
            // Mode 0 and any unlisted mode close the screen.
            default -> activity.finish();
        }
    }
}
