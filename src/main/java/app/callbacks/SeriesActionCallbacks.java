/*
 * Groups three callbacks for the series details screen. A reorder reloads the series data, c
 * reports a permission result with a toast, and an episode click hands the screen's episode list
 * to the player.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;

import store.cood.istar.R;
import g.b_2;
import config.AdsConfig;
import app.interfaces.ItemClickListener;
import app.dialogs.OrderChangeListener;

public final class SeriesActionCallbacks implements b_2, ItemClickListener, OrderChangeListener {
    public final DetailsSeriesActivity activity;

    public SeriesActionCallbacks(DetailsSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderChanged() {
        activity.reloadData();
    }

    @Override
    public void c(Object granted) {
        // Only Boolean.TRUE counts as granted; null or any other object shows the error text.
        if (Boolean.TRUE.equals(granted)) {
            Toast.makeText(activity, "Permission granted", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEpisodeSelected(int position) {
        DetailsSeriesActivity host = activity;
        // With no episodes loaded the click is ignored, so the player is never started with an
        // empty list.
        if (host.episodeList.isEmpty()) {
            return;
        }
        // The position and the list travel through static fields of AdsConfig, not through the
        // intent, which carries only player_type set to episodes.
        AdsConfig.episodePosition = position;
        ArrayList streamItems = AdsConfig.episodeList;
        if (!streamItems.isEmpty()) {
            streamItems.clear();
        }
        // Refills the shared list in place rather than replacing it, so every holder of
        // AdsConfig.episodeList sees the new episodes.
        streamItems.addAll(host.episodeList);
        Intent intent = new Intent(host, ExoPlayerActivity.class);
        intent.putExtra("player_type", "episodes");
        host.startActivity(intent);
    }
}
