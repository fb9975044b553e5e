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
        SeriesActivity a = activity;
        switch (mode) {
            case 1 -> {
                // Paging is offered for the plain category list only, and never twice at once.
                if (a.contentType == 0 && !Boolean.TRUE.equals(a.loadingFlag)
                        && !Boolean.TRUE.equals(a.pendingFlag)) {
                    a.pendingFlag = true;
                    a.activeFlag = true;
                    a.pendingScroll = true;
                    a.updateLoadMore(true);
                    a.startLoading();
                }
            }
            case 2 -> DialogHelper.showFilterDialog(a, 3, new ItemClickCallback(a, 5));
            case 3 -> {
                Intent intent = new Intent(a, SearchActivity.class);
                intent.putExtra("page", "Series");
                a.startActivity(intent);
            }
            case 4 -> {
                Intent intent = new Intent(a, FilterCategoriesActivity.class);
                intent.putExtra("cat_type", "series");
                a.resultLauncher.launch(intent);
            }
            default -> a.finish();
        }
    }
}
