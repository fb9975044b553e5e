package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.nemosofts.utils.PlayerAPI;

import app.compat.CompatUtils;
import app.files.FileUtil;
import app.models.DownloadItem;
import app.helpers.Callback;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DownloadService;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.GalleryActivity;
import lantevik.welmetro.activity.YouTubePlayerActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import models.MovieItem;

import store.cood.istar.R;

/**
 * Buttons of the movie details screen, chosen by mode: 0 download, 1 back, 2 favourite, 3 cancel
 * the running download, 4 play or resume, 5 trailer, 6 images, 7 report a problem.
 */
public final class ExitCallback implements View.OnClickListener {

    public final DetailsMovieActivity activity;
    public final int mode;

    public ExitCallback(DetailsMovieActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        DetailsMovieActivity a = activity;
        switch (mode) {
            case 0 -> download(a);
            case 2 -> {
                DatabaseHelper database = a.database;
                if (database.exists("fav_movie", a.streamId)) {
                    database.removeFromFav("fav_movie", a.streamId);
                    a.favImage.setImageResource(R.drawable.ic_favorite_border);
                    Toasty.makeText(a, a.getString(R.string.fav_remove_success), 1);
                } else {
                    database.addToFav("fav_movie", new MovieItem(a.streamName, a.streamId, a.streamIcon, a.streamRating,
                            "", a.containerExtension), 0);
                    a.favImage.setImageResource(R.drawable.ic_favorite);
                    Toasty.makeText(a, a.getString(R.string.fav_success), 1);
                }
            }
            case 3 -> {
                Intent cancel = new Intent(a, DownloadService.class);
                cancel.setAction("com.mydownload.action.CANCEL_SINGLE");
                cancel.putExtra("stream_id", a.streamId);
                a.startService(cancel);
                Toasty.makeText(a, a.getString(R.string.download_cancelled), 3);
                a.refreshDownloadState();
            }
            case 4 -> {
                Intent intent = new Intent(a, ExoPlayerActivity.class);
                intent.putExtra("player_type", "movie");
                intent.putExtra("movie_id", a.streamId);
                intent.putExtra("movie_title", a.streamName);
                intent.putExtra("movie_container", a.containerExtension);
                intent.putExtra("movie_rating", a.streamRating);
                intent.putExtra("movie_poster", a.streamIcon);
                a.startActivity(intent);
            }
            case 5 -> {
                // Nothing opens until the details have given a trailer id.
                if (a.trailerId != null && !a.trailerId.isEmpty()) {
                    Intent intent = new Intent(a, YouTubePlayerActivity.class);
                    intent.putExtra("stream_id", a.trailerId);
                    a.startActivity(intent);
                }
            }
            case 6 -> {
                Intent intent = new Intent(a, GalleryActivity.class);
                intent.putExtra("tmdb_id", a.tmdbId);
                intent.putExtra("stream_name", a.streamName);
                a.startActivity(intent);
            }
            case 7 -> new Callback(a).open("Movie - " + a.streamName);
            default -> a.finish();
        }
    }

    /**
     * Queues the movie's download. The checks run in order, each failure showing its own message:
     * downloads allowed, connectivity, the allowed network type, storage access (a missing grant
     * launches the request, whose answer taps this button again), then a movie already queued or
     * stored in the same container is not started twice.
     */
    private static void download(DetailsMovieActivity a) {
        if (!a.prefs.isDownload()) {
            Toasty.makeText(a, a.getString(R.string.err_cannot_use_features), 2);
            return;
        }
        if (!NetworkUtils.isConnected(a)) {
            Toasty.makeText(a, a.getString(R.string.err_internet_not_connected), 0);
            return;
        }
        if (!CompatUtils.isNetworkAllowed(a, a.prefs)) {
            Toasty.makeText(a, a.getString(R.string.err_download_network_restricted), 2);
            return;
        }
        if (!Boolean.TRUE.equals(a.checkStoragePermission())) {
            return;
        }
        for (DownloadItem item : DownloadService.downloadList) {
            if ("download_movie".equals(item.type) && a.streamId.equals(item.streamId)) {
                Toasty.makeText(a, a.getString(R.string.downloading), 2);
                return;
            }
        }
        String container = FileUtil.formatExtension(a.containerExtension);
        if (a.database.checkDownload("download_movie", a.streamId, container)) {
            Toasty.makeText(a, a.getString(R.string.already_download), 2);
            return;
        }
        String url = PlayerAPI.getMovieURL(a.prefs.buildUrl(""), a.prefs.getUsername(), a.prefs.getPassword(),
                a.streamId, container);
        a.adsHelper.startDownload("download_movie",
                new DownloadItem(a.downloadItem.title, a.streamId, a.streamIcon, url, container));
        a.refreshDownloadState();
    }
}
