package handlers;

import android.content.Intent;

import app.lists.ChannelClickListener;
import app.lists.OnCardSelectListener;
import app.lists.OnPositionSelectListener;
import config.AdsConfig;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.SearchActivity;
import models.MovieItem;
import models.ShowItem;

import java.util.ArrayList;

/**
 * Tap on a search result, chosen by mode: 0 opens the series details, 1 plays the live channel
 * with the results as the channel list, 2 opens the movie details.
 */
public final class SearchItemClickListener implements OnPositionSelectListener, ChannelClickListener,
        OnCardSelectListener {

    public final SearchActivity activity;
    public final ArrayList list;
    public final int mode;

    public SearchItemClickListener(SearchActivity activity, ArrayList list, int mode) {
        this.activity = activity;
        this.list = list;
        this.mode = mode;
    }

    /** A tap on a series card of the results. */
    @Override
    public void onItemClick(int position) {
        onSelected(position);
    }

    /** A tap on a live channel card of the results. */
    @Override
    public void onChannelClick(int position) {
        onSelected(position);
    }

    @Override
    public void onSelected(int position) {
        Intent intent;
        switch (mode) {
            case 0 -> {
                ShowItem item = (ShowItem) list.get(position);
                intent = new Intent(activity, DetailsSeriesActivity.class);
                intent.putExtra("series_id", item.seriesId);
                intent.putExtra("series_name", item.title);
                intent.putExtra("series_cover", item.cover);
                intent.putExtra("series_rating", item.rating);
            }
            case 1 -> {
                // The player reads its channel list and index from AdsConfig.
                AdsConfig.channels.clear();
                AdsConfig.channels.addAll(list);
                AdsConfig.currentIndex = position;
                intent = new Intent(activity, ExoPlayerLiveActivity.class);
                intent.putExtra("pageType", "LivePlaylist".equals(activity.pageType) ? "playlist" : "online");
                intent.putExtra("isPage", 1);
            }
            default -> {
                MovieItem item = (MovieItem) list.get(position);
                intent = new Intent(activity, DetailsMovieActivity.class);
                intent.putExtra("stream_id", item.streamId);
                intent.putExtra("stream_name", item.title);
                intent.putExtra("stream_icon", item.cover);
                intent.putExtra("stream_rating", item.rating);
            }
        }
        activity.startActivity(intent);
    }
}
