/*
 * Each button of the details screen gets its own instance with a mode, and onClick dispatches on
 * that mode. The movie's fields (streamId, streamName, streamIcon, containerExtension,
 * streamRating) are read from the activity. The only things written back are the favourite icon
 * and, through refreshDownloadState, the download state. Favourites and downloads share the
 * activity's database. Downloads also go through DownloadService, whose static downloadList is
 * read for duplicates and which receives cancel requests as intents. Mode 1 and any unlisted mode
 * fall to the default and close the screen.
 */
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
public final class DetailsMovieClickListener implements View.OnClickListener {

    public final DetailsMovieActivity activity;
    public final int mode;

    public DetailsMovieClickListener(DetailsMovieActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> download(activity);
            case 2 -> {
                DatabaseHelper database = activity.database;
                // The toggle is keyed on streamId in the fav_movie table: an existing row is
                // removed, otherwise a MovieItem built from the screen's fields is added, with an
                // empty string as its fifth argument.
                if (database.exists("fav_movie", activity.streamId)) {
                    database.removeFromFav("fav_movie", activity.streamId);
                    activity.favImage.setImageResource(R.drawable.ic_favorite_border);
                    Toasty.makeText(activity, activity.getString(R.string.fav_remove_success), 1);
                } else {
                    database.addToFav("fav_movie", new MovieItem(activity.streamName, activity.streamId, activity.streamIcon, activity.streamRating,
                            "", activity.containerExtension), 0);
                    activity.favImage.setImageResource(R.drawable.ic_favorite);
                    Toasty.makeText(activity, activity.getString(R.string.fav_success), 1);
                }
            }
            case 3 -> {
                Intent cancel = new Intent(activity, DownloadService.class);
                // The cancel is sent as a start command carrying this movie's stream_id. The
                // screen's download state is refreshed straight after, without waiting for the
                // service.
                cancel.setAction("com.mydownload.action.CANCEL_SINGLE");
                cancel.putExtra("stream_id", activity.streamId);
                activity.startService(cancel);
                Toasty.makeText(activity, activity.getString(R.string.download_cancelled), 3);
                activity.refreshDownloadState();
            }
            case 4 -> {
                // The extras pass the movie's id, title, container, rating and poster under movie_
                // keys, with player_type set to movie.
                Intent intent = new Intent(activity, ExoPlayerActivity.class);
                intent.putExtra("player_type", "movie");
                intent.putExtra("movie_id", activity.streamId);
                intent.putExtra("movie_title", activity.streamName);
                intent.putExtra("movie_container", activity.containerExtension);
                intent.putExtra("movie_rating", activity.streamRating);
                intent.putExtra("movie_poster", activity.streamIcon);
                activity.startActivity(intent);
            }
            case 5 -> {
                // Nothing opens until the details have given a trailer id.
                if (activity.trailerId != null && !activity.trailerId.isEmpty()) {
                    Intent intent = new Intent(activity, YouTubePlayerActivity.class);
                    intent.putExtra("stream_id", activity.trailerId);
                    activity.startActivity(intent);
                }
            }
            case 6 -> {
                Intent intent = new Intent(activity, GalleryActivity.class);
                intent.putExtra("tmdb_id", activity.tmdbId);
                intent.putExtra("stream_name", activity.streamName);
                activity.startActivity(intent);
            }
            // The report is labelled with a Movie prefix and the title, e.g. "Movie - Heat" for a
            // movie named Heat.
            case 7 -> new Callback(activity).open("Movie - " + activity.streamName);
            default -> activity.finish();
        }
    }

    /**
     * Queues the movie's download. The checks run in order, each failure showing its own message:
     * downloads allowed, connectivity, the allowed network type, storage access (a missing grant
     * launches the request, whose answer taps this button again), then a movie already queued or
     * stored in the same container is not started twice.
     */
    private static void download(DetailsMovieActivity activity) {
        if (!activity.prefs.isDownload()) {
            Toasty.makeText(activity, activity.getString(R.string.err_cannot_use_features), 2);
            return;
        }
        if (!NetworkUtils.isConnected(activity)) {
            Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), 0);
            return;
        }
        if (!CompatUtils.isNetworkAllowed(activity, activity.prefs)) {
            Toasty.makeText(activity, activity.getString(R.string.err_download_network_restricted), 2);
            return;
        }
        // Only Boolean TRUE passes, so a null return also stops here, and this step shows no
        // message.
        if (!Boolean.TRUE.equals(activity.checkStoragePermission())) {
            return;
        }
        // A movie counts as queued when an entry of type download_movie has the same streamId.
        // This check runs before the database look-up.
        for (DownloadItem item : DownloadService.downloadList) {
            if ("download_movie".equals(item.type) && activity.streamId.equals(item.streamId)) {
                Toasty.makeText(activity, activity.getString(R.string.downloading), 2);
                return;
            }
        }
        // The container is normalised once and used both for the stored-download check and for the
        // URL, so the two agree on the file type.
        String container = FileUtil.formatExtension(activity.containerExtension);
        if (activity.database.checkDownload("download_movie", activity.streamId, container)) {
            Toasty.makeText(activity, activity.getString(R.string.already_download), 2);
            return;
        }
        // The URL is built from the server base, the account's username and password, the stream
        // id and the container. The DownloadItem's title comes from activity.downloadItem, not
        // from streamName.
        String url = PlayerAPI.getMovieURL(activity.prefs.buildUrl(""), activity.prefs.getUsername(), activity.prefs.getPassword(),
                activity.streamId, container);
        activity.adsHelper.startDownload("download_movie",
                new DownloadItem(activity.downloadItem.title, activity.streamId, activity.streamIcon, url, container));
        // Refreshed after queueing so the screen shows the new download state.
        activity.refreshDownloadState();
    }
}
