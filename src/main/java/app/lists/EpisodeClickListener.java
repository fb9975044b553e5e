/*
 * Handles taps on an episode row, with the action chosen by mode. Mode 0 selects the episode in
 * DetailsSeriesActivity's episode selector. Mode 1 cancels that episode's download when one is
 * running. Any other mode asks the listener to download it. Every mode does nothing when the
 * adapter has no listener or when holder.b() returns -1. The arrow switch has no fall-through, so
 * each click runs exactly one branch.
 */
package app.lists;

import android.content.Intent;
import android.view.View;

import androidx.nemosofts.material.Toasty;

import java.util.ArrayList;

import model.EpisodeInfo;

import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.DownloadService;

import store.cood.istar.R;

public final class EpisodeClickListener implements View.OnClickListener {

    /**
     * 0 selects, 1 cancels a running download, any other value starts a download.
     */
    public final int mode;
    public final EpisodeAdapter owner;
    public final EpisodeViewHolder holder;

    public EpisodeClickListener(EpisodeAdapter adapter, EpisodeViewHolder holder, int mode) {
        this.mode = mode;
        this.owner = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        EpisodeAdapter adapter = owner;
        switch (mode) {
            case 0 -> {
                if (adapter.listener != null) {
                    int position = holder.b();
                    if (position != -1) {
                        EpisodeInfo episode = (EpisodeInfo) adapter.episodes.get(position);
                        ((DetailsSeriesActivity) adapter.listener.target).episodeSelector.select(position);
                    }
                }
            }
            case 1 -> {
                if (adapter.listener != null) {
                    final int position = holder.b();
                    if (position != -1) {
                        EpisodeInfo episode = (EpisodeInfo) adapter.episodes.get(position);
                        DetailsSeriesActivity activity = (DetailsSeriesActivity) adapter.listener.target;
                        int currentIndex = DetailsSeriesActivity.currentIndex;
                        if (episode != null) {
                            String streamId = episode.id;

                            // Cancels only when downloads are enabled and this stream id is
                            // downloading; otherwise the tap does nothing.
                            if (activity.isDownloadEnabled && DetailsSeriesActivity.isDownloading(streamId)) {
                                Intent cancelIntent = new Intent(activity, DownloadService.class);
                                // The service gets the cancel action together with the stream id
                                // that names which download to stop.
                                cancelIntent.setAction("com.mydownload.action.CANCEL_SINGLE");
                                cancelIntent.putExtra("stream_id", streamId);
                                activity.startService(cancelIntent);
                                Toasty.makeText(activity, activity.getString(R.string.download_cancelled), 3);

                                if (activity.episodeAdapter != null) {
                                    // The service's active list is copied first, so the adapter
                                    // syncs against a fixed snapshot.
                                    ArrayList<app.models.DownloadItem> active = new ArrayList<>(DownloadService.activeDownloads);
                                    activity.episodeAdapter.syncDownloadState(active);
                                }
                            }
                        }
                    }
                }
            }
            default -> {
                if (adapter.listener != null) {
                    int position = holder.b();
                    if (position != -1) {
                        EpisodeInfo episode = (EpisodeInfo) adapter.episodes.get(position);
                        // The episode is read from the adapter's list at the holder's current
                        // position, not the one bound earlier.
                        adapter.listener.downloadEpisode(episode);
                    }
                }
            }
        }
    }
}
