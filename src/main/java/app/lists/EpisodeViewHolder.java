/*
 * Holds the views of one episode row: poster, title, rating, duration, progress, and a download
 * area with status text, a download button and a cancel button.
 */
package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import store.cood.istar.R;

public final class EpisodeViewHolder extends e5.g1_2 {
    public final ImageView posterView;
    public final TextView titleView;
    public final RatingBar ratingBar;
    public final TextView durationView;
    public final RelativeLayout container;
    public final ProgressBar progressBar;

    /**
     * Download status views that EpisodeAdapter's download mode and syncDownloadState work with.
     */
    public final LinearLayout downloadStatusLayout;
    public final TextView downloadStatusView;
    public final ImageView downloadButton;
    public final ImageView cancelButton;

    public EpisodeViewHolder(View v) {
        // Each field comes from findViewById, so an id missing from the inflated layout leaves
        // that field null.
        super(v);
        posterView = v.findViewById(R.id.iv_episodes);
        titleView = v.findViewById(R.id.tv_episodes);
        ratingBar = v.findViewById(R.id.rb_episodes_list);
        durationView = v.findViewById(R.id.tv_duration);
        container = v.findViewById(R.id.rl_episodes);
        progressBar = v.findViewById(R.id.pr_episodes);
        downloadStatusLayout = v.findViewById(R.id.ll_download_status);
        downloadStatusView = v.findViewById(R.id.tv_download_status);
        downloadButton = v.findViewById(R.id.iv_episode_download);
        cancelButton = v.findViewById(R.id.iv_episode_cancel);
    }
}
