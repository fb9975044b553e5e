/*
 * Handles clicks on the series details screen, with the mode fixed at construction choosing the
 * action: 0 toggles the series in the fav_series table, 1 opens the trailer, 2 opens a filter
 * dialog and any other value closes the screen. Every mode reads state straight from
 * DetailsSeriesActivity fields such as database, seriesId and trailerId, so those must be set
 * before a click arrives.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.nemosofts.material.Toasty;

import app.dialogs.DialogHelper;
import models.ShowItem;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.YouTubePlayerActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;

import store.cood.istar.R;

public final class DetailsSeriesClickListener implements View.OnClickListener {
    public final int mode;
    public final DetailsSeriesActivity activity;

    public DetailsSeriesClickListener(DetailsSeriesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> {
                // The favourite state is read from the database on each click, not from the button
                // icon; the icon and toast only follow whichever branch runs.
                if (activity.database.exists("fav_series", activity.seriesId)) {
                    DatabaseHelper database = activity.database;
                    String seriesId = activity.seriesId;
                    if (seriesId != null) {
                        try {
                            if (database.exists("fav_series", seriesId)) {
                                // Rows are matched on both the user id from sharedPref and the
                                // series id, so only the current user's entry is removed; any
                                // exception is swallowed and the icon and toast still switch to
                                // the removed state.
                                database.db.delete("fav_series", "user_id=? AND series_id=?",
                                        new String[]{String.valueOf(database.sharedPref.getUserId()), seriesId});
                            }
                        } catch (Exception e) {
                            // Database errors are ignored here
                        }
                    }
                    activity.favoriteButton.setImageResource(R.drawable.ic_favorite_border);
                    Toasty.makeText(activity, activity.getResources().getString(R.string.fav_remove_success), 1);
                } else {
                    // A ShowItem is built from the activity's name, id, cover and rating fields,
                    // with an empty string as its last value, and stored under fav_series.
                    ShowItem item = new ShowItem(activity.seriesName, activity.seriesId, activity.seriesCover, activity.seriesRating, "");
                    activity.database.addToFav("fav_series", item, 0);
                    activity.favoriteButton.setImageResource(R.drawable.ic_favorite);
                    Toasty.makeText(activity, activity.getResources().getString(R.string.fav_success), 1);
                }
            }
            case 1 -> {
                // The trailer opens only once the pb_trailer progress view is GONE and trailerId
                // is non-null and non-empty; otherwise the click does nothing.
                if (activity.findViewById(R.id.pb_trailer).getVisibility() == View.GONE && activity.trailerId != null && !activity.trailerId.isEmpty()) {
                    Intent intent = new Intent(activity, YouTubePlayerActivity.class);
                    intent.putExtra("stream_id", activity.trailerId);
                    activity.startActivity(intent);
                }
            }
            case 2 ->  DialogHelper.showFilterDialog(activity, 4, new SeriesActionCallbacks(activity));
            default ->  activity.finish();
        }
    }
}
