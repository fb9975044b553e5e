package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dialogs.OrderChangeListener;
import app.dialogs.Refreshable;
import app.listeners.ItemClickListener;
import app.lists.OnCardSelectListener;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.SeriesActivity;
import models.ShowItem;

/**
 * Callbacks of the series list, chosen by mode: 0 the category-filter screen's result, 1 a tap
 * on a series card (it goes through the interstitial gate), 2 a tap on a category, 3 the PIN
 * dialog's unlock, 4 the gate's go-ahead to open the series, 5 a new sort order.
 */
public final class ItemClickCallback implements ActivityResultCallback<Object>, OnCardSelectListener,
        ItemClickListener, Refreshable, OrderChangeListener {

    public final SeriesActivity activity;
    public final int mode;

    public ItemClickCallback(SeriesActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * A changed category filter, or a favourite changed in a series' details, rebuilds the screen.
     */
    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
            activity.recreate();
        }
    }

    private void openDetails(int position) {
        ShowItem item = (ShowItem) activity.series.get(position);
        Intent intent = new Intent(activity, DetailsSeriesActivity.class);
        intent.putExtra("series_id", item.seriesId);
        intent.putExtra("series_name", item.title);
        intent.putExtra("series_cover", item.cover);
        intent.putExtra("series_rating", item.rating);
        activity.resultLauncher.launch(intent);
    }

    /**
     * Mode 1 (a series card) goes through the interstitial gate; mode 4 opens the series; mode 2
     * selects the category, unless it is already shown.
     */
    @Override
    public void onItemClick(int position) {
        if (mode == 1) {
            activity.adsHelper.showInterAd(position);
        } else if (mode == 4) {
            openDetails(position);
        } else if (activity.selectedCategory != position) {
            activity.selectCategory(position);
        }
    }

    @Override
    public void refresh() {
        new Handler(Looper.getMainLooper()).postDelayed(new SeriesLoadRunnable(activity, 1), 0);
    }

    @Override
    public void onOrderChanged() {
        activity.selectCategory(activity.selectedCategory);
    }
}
