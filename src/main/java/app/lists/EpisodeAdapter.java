/*
 * Binds a series' episodes to rows: each row gets a cover image, a title, a seek-progress bar, a
 * star rating, a duration and click listeners. In download mode each row also shows one of three
 * states: downloading with a percentage and cancel button, downloaded, or ready to download.
 * syncDownloadState is fed the current list of active downloads. It keeps the downloadProgress map
 * in step with that list and redraws only the rows whose state changed. onBindViewHolder then
 * reads that map together with the database to choose each row's state.
 */
package app.lists;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.utils.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import app.dispatch.DispatchRunnable;
import app.dispatch2.MultiCallback;
import app.imaging.LeanbackActivity;
import app.models.DownloadItem;
import model.EpisodeInfo;
import util.RandomHolder;
import app.views.BundleHelper;

import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;

import store.cood.istar.R;

public final class EpisodeAdapter extends e5.i0_2 {

    public final DetailsSeriesActivity activity;
    public final List<EpisodeInfo> episodes;
    public final MultiCallback listener;
    /**
     * Fixed at construction; when false, syncDownloadState does nothing and rows hide every
     * download view.
     */
    public final boolean isDownloadMode;
    public final String seriesId;

    @NonNull
    public final DatabaseHelper dataHelper;

    public EpisodeAdapter(
            @NonNull DetailsSeriesActivity activity, @NonNull ArrayList<EpisodeInfo> episodes,
            @NonNull String seriesId, boolean isDownloadMode, @NonNull MultiCallback listener
    ) {
        this.activity = activity;
        this.episodes = episodes;
        this.listener = listener;
        this.seriesId = seriesId;
        this.isDownloadMode = isDownloadMode;
        this.dataHelper = new DatabaseHelper(activity);
    }

    /**
     * Maps episode id to the last reported percent. An entry exists only while that episode
     * appears in the latest active list, and onBindViewHolder treats its presence as
     * "downloading".
     */
    public final HashMap<String, Integer> downloadProgress = new HashMap<>();

    /**
     * Searches by id; only the first matching row is redrawn, and an id not in the list does
     * nothing.
     */
    public void refreshItem(@NonNull String episodeId) {
        int index = -1;
        for (int i = 0; i < episodes.size(); i++) {
            if (episodes.get(i).id.equals(episodeId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            notifyItemChanged(index);
        }
    }
    public void syncDownloadState(@NonNull ArrayList<DownloadItem> activeDownloads) {
        if (!isDownloadMode) {
            return;
        }

        HashSet<String> activeIds = new HashSet<>();
        for (DownloadItem item : activeDownloads) {
            // Null entries and downloads of any other type are skipped.
            if (item == null || !"download_episode".equals(item.type)) continue;
            String episodeId = item.streamId;
            int progress = item.progress;
            activeIds.add(episodeId);
            Integer lastProgress = downloadProgress.get(episodeId);
            // Only a changed percent triggers a redraw: an episode going from 40 to 41 redraws
            // once, while a repeated 41 does not.
            if (lastProgress == null || lastProgress != progress) {
                downloadProgress.put(episodeId, progress);
                refreshItem(episodeId);
            }
        }
        //  Remove episodes that are no longer active
        Iterator<Map.Entry<String, Integer>> iterator = downloadProgress.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            String episodeId = entry.getKey();
            if (!activeIds.contains(episodeId)) {
                iterator.remove();
                refreshItem(episodeId);
            }
        }
    }
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull e5.g1_2 rawHolder, int position) {
        EpisodeViewHolder holder = (EpisodeViewHolder) rawHolder;
        DatabaseHelper dataHelper = this.dataHelper;
        EpisodeInfo item = episodes.get(position);

        try {
            String url = item.cover;
            // The same action runs directly when there is no cover address and is otherwise passed
            // along with the image load, so every row gets this callback.
            DispatchRunnable action = new DispatchRunnable(26, this, holder);

            if (TextUtils.isEmpty(url)) {
                action.run();
            } else {
                oe.g0_2 request = oe.a0_2.d().e(url);
                request.b.a(450, 300);
                request.a();
                request.h(R.drawable.placeholder_horizontal);
                request.d(R.drawable.placeholder_horizontal);
                request.f(holder.posterView, new LeanbackActivity(action, 4));
            }
        } catch (Exception e) {
            Random random = RandomHolder.random;
        }

        TextView titleText = holder.titleView;
        TextView downloadInfoText = holder.downloadStatusView;
        ImageView downloadButton = holder.downloadButton;
        ImageView cancelButton = holder.cancelButton;
        View container = holder.container;
        TextView durationText = holder.durationView;
        ProgressBar progressBar = holder.progressBar;

        String title = item.title;
        String episodeId = item.id;
        titleText.setText(title);

        // Seek progress logic
        try {
            // Saved seek percent for this episode; zero or less hides the bar.
            long bookmarkProgress = dataHelper.getPercent("epi_seek", episodeId, item.title);
            if (bookmarkProgress > 0) {
                progressBar.setVisibility(View.VISIBLE);

                // A value outside int range throws here, and the catch hides the bar instead of
                // showing a wrapped number.
                int safeProgress = (int) bookmarkProgress;
                if (bookmarkProgress != safeProgress) {
                    throw new ArithmeticException();
                }
                progressBar.setProgress(safeProgress);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            progressBar.setVisibility(View.GONE);
        }

        // Rating
        RatingBar ratingBar = holder.ratingBar;
        String ratingStr = item.rating;
        float finalRating = 0f;
        if (!TextUtils.isEmpty(ratingStr)) {
            try {
                double rating = Double.parseDouble(ratingStr);
                // Maps a 1–10 score onto 1–5 stars: 10 gives 5, 1 gives 1, and 7.3 gives 6.3×4/9+1
                // = 3.8. An empty or unparsable rating leaves 0.
                finalRating = (float) ((((rating - 1) * 4) / 9) + 1);
            } catch (Exception ignored) {
            }
        }
        ratingBar.setRating(finalRating);

        // Duration
        try {
            String durationStr = item.duration;
            durationText.setText(FormatUtils.formatTimeDuration(durationStr));
        } catch (Exception e) {
            // If formatting the duration throws, the row shows "0".
            durationText.setText("0");
        }

        // Listener types used by this adapter: the row tap is 0, the long press is 0, cancel is 1
        // and download is 2.
        container.setOnClickListener(new EpisodeClickListener(this, holder, 0));

        container.setOnLongClickListener(new ActionLongClickListener(this, holder, 0));

        View statusLayout = holder.downloadStatusLayout;

        // Every download view is cleared here so that no listener or cancel button left from an
        // earlier bind of this holder stays active.
        if (!isDownloadMode) {
            statusLayout.setVisibility(View.GONE);
            downloadInfoText.setText("");
            downloadButton.setOnClickListener(null);
            cancelButton.setVisibility(View.GONE);
            cancelButton.setOnClickListener(null);
        } else {
            statusLayout.setVisibility(View.VISIBLE);
            downloadButton.setOnClickListener(null);
            String deterministicId = RandomHolder.toId(item.containerExtension);
            // The downloaded check uses the episode id plus an id derived from the container
            // extension.
            boolean isDownloaded = dataHelper.checkDownload("download_episode", episodeId, deterministicId);

            Integer progress = downloadProgress.get(episodeId);

            // Order matters: an active download takes precedence over an existing download record,
            // and only the last branch leaves the download button enabled.
            if (progress != null) {
                // Clamped to 0..100, so 120 shows as 100 and -5 as 0; the text is the downloading
                // string, a space, then the percent.
                progress = Math.max(0, Math.min(100, progress));
                downloadInfoText.setText(String.format(Locale.getDefault(), "%s %d%%", activity.getString(R.string.downloading), progress));
                downloadButton.setImageResource(R.drawable.iv_downloading);
                downloadButton.setEnabled(false);
                downloadButton.setAlpha(0.5f);

                // Show cancel button
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setAlpha(1.0f);
                cancelButton.setEnabled(true);

                cancelButton.setOnClickListener(new EpisodeClickListener(this, holder, 1));

            } else if (isDownloaded) {
                downloadInfoText.setText(activity.getString(R.string.downloaded));
                downloadButton.setImageResource(R.drawable.ic_check);
                downloadButton.setEnabled(false);
                downloadButton.setAlpha(0.5f);

                // Hide cancel button
                cancelButton.setVisibility(View.GONE);
                cancelButton.setOnClickListener(null);
            } else {
                downloadInfoText.setText(activity.getString(R.string.download));
                downloadButton.setImageResource(R.drawable.iv_downloading);
                downloadButton.setEnabled(true);
                downloadButton.setAlpha(1.0f);
                downloadButton.setOnClickListener(new EpisodeClickListener(this, holder, 2));

                // Hide cancel button
                cancelButton.setVisibility(View.GONE);
                cancelButton.setOnClickListener(null);
            }
        }
    }

    @NonNull
    @Override
    public e5.g1_2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses row_list_episodes; viewType is not consulted.
        return new EpisodeViewHolder(BundleHelper.inflate(parent, R.layout.row_list_episodes, parent, false));
    }

}
