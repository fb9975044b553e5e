/*
 * Shows one movie's detail page in landscape: intent extras supply the id, name, cover and rating,
 * the database supplies favourite and resume state, and a banner ad is placed. onCreate wires
 * click handlers and the storage-permission launcher, then loadMovieInfo requests get_vod_info for
 * the stream. showInfo, given the loaded MovieInfo, fills the text, stars, poster and cast and
 * creates downloadItem; until then downloadItem is null and the download status stays hidden.
 * Download views follow DownloadService.downloadList: onResume calls refreshDownloadState, each
 * call schedules progressUpdater one second ahead, and onPause removes it.
 */
package lantevik.welmetro.activity;

import ui.ActivityHelper;

import handlers.DeleteCallback;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.c1_2;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.SetupHelper;

import app.callbacks.InsetsPaddingListener;

import app.callbacks.DetailsMovieClickListener;
import app.callbacks.PosterLoadCallback;
import app.lists.MenuAdapter;
import app.models.CastItem;

import androidx.activity.result.ActivityResultLauncher;

import h0.d_2;

import config.AdsConfig;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import jk.MovieInfo;
import jk.MovieInfoLoader;

import mk.DownloadCallback;
import app.models.DownloadItem;
import loaders.MovieLoader;

import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import app.dispatch2.MultiCallback;

import util.RandomHolder;

import version.DispatchTask;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

public class DetailsMovieActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;
    public SessionPrefs prefs;
    public DatabaseHelper database;
    public AdsHelper adsHelper;
    public ProgressDialog progressDialog;
    public MovieLoader movieLoader;
    /**
     * Start from the intent extras; showInfo overwrites name, icon and rating with any non-empty
     * value from the server.
     */
    public String streamId, streamName, streamRating, streamIcon;
    // Filled from the movie info: file extension for playback, YouTube trailer id, TMDB id.
    public String containerExtension = "mp4", trailerId = "", tmdbId = "";
    public int backgroundRes;
    public ImageView posterImage, favImage, downloadImage, star1Image, star2Image, star3Image, star4Image, star5Image, downloadCloseImage;
    public TextView titleText, directedText, releaseText, durationText, genreText, plotText, downloadStatusText;
    public ProgressBar downloadProgress;
    public LinearLayout pageLayout;
    public FrameLayout shimmerContainer;
    public int retryCount = 0;
    /**
     * Registered in onCreate; checkStoragePermission launches it with the permission chosen for
     * the API level.
     */
    public ActivityResultLauncher permissionLauncher;
    /**
     * Null until showInfo builds it from the final title; updateDownloadedState hides the status
     * line while it is null.
     */
    public DownloadCallback downloadItem;
    // Kept here because the image loader holds its targets only weakly.
    public PosterLoadCallback backgroundTarget;
    /**
     * Bound to the main looper so posted runnables run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The single runnable that refreshDownloadState reschedules; removing it before each post
     * keeps at most one pending copy.
     */
    public final DeleteCallback progressUpdater = new DeleteCallback(this, 18);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_details_movie;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg_details), new InsetsPaddingListener(20));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemBars(this);

        // The same background drawable goes to the blurred layer and the alpha overlay; the
        // blurred layer is later handed to backgroundTarget when a cover is known.
        backgroundRes = MainNavigator.getBackgroundResource(this);
        ((ImageView) findViewById(R.id.iv_bg_blur)).setImageResource(backgroundRes);
        ((ImageView) findViewById(R.id.iv_alpha)).setImageResource(backgroundRes);


        findViewById(R.id.iv_back_page).setOnClickListener(new DetailsMovieClickListener(this, 1));
        if(DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        progressDialog = new ProgressDialog(DetailsMovieActivity.this);

        streamId = getIntent().getStringExtra("stream_id");
        streamName = getIntent().getStringExtra("stream_name");
        streamIcon = getIntent().getStringExtra("stream_icon");
        streamRating = getIntent().getStringExtra("stream_rating");

        adsHelper = new AdsHelper(this);
        database = new DatabaseHelper(this);
        prefs = new SessionPrefs((Context) this);

        pageLayout = findViewById(R.id.ll_page);
        shimmerContainer = findViewById(R.id.fl_shimmer);
        posterImage = findViewById(R.id.iv_poster);
        titleText = findViewById(R.id.tv_page_title);
        favImage = findViewById(R.id.iv_fav);
        favImage.setVisibility(View.VISIBLE);
        // The filled heart appears only when the stream id is already in fav_movie; otherwise the
        // layout's icon stays.
        if (database.exists("fav_movie", streamId)) {
            favImage.setImageResource(R.drawable.ic_favorite);
        }
        downloadImage = findViewById(R.id.iv_download);
        downloadProgress = findViewById(R.id.pb_download);
        downloadCloseImage = findViewById(R.id.iv_download_close);
        downloadStatusText = findViewById(R.id.tv_download_status);
        // The status line starts blank and hidden; it only shows after refreshDownloadState or
        // updateDownloadedState decides so.
        hideDownloadStatus();
        directedText = findViewById(R.id.tv_directed);
        releaseText =findViewById(R.id.tv_release);
        durationText =findViewById(R.id.tv_duration);
        genreText = findViewById(R.id.tv_genre);
        plotText = findViewById(R.id.tv_plot);
        star1Image = findViewById(R.id.iv_star_1);
        star2Image = findViewById(R.id.iv_star_2);
        star3Image = findViewById(R.id.iv_star_3);
        star4Image = findViewById(R.id.iv_star_4);
        star5Image = findViewById(R.id.iv_star_5);
        ProgressBar progressBar = findViewById(R.id.pr_movies);
        TextView playText = findViewById(R.id.tv_play_movie);

        // Any saved seek entry switches the label to Resume, and a positive stored percent also
        // shows the progress bar.
        if (database.hasSeek("movie_seek", streamId, streamName)) {
            playText.setText(R.string.resume);
            try {
                long percent = database.getPercent("movie_seek", streamId, streamName);
                if (percent > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The narrowing cast is checked: a value outside int range, such as
                    // 4294967297, which would cast to 1, throws and is handled like any other
                    // failure by hiding the bar.
                    int safePercent = (int) percent;
                    if (percent != safePercent) {
                        throw new ArithmeticException();
                    }
                    progressBar.setProgress(safePercent);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            playText.setText(R.string.play);
            progressBar.setVisibility(View.GONE);
        }

        favImage.setOnClickListener(new DetailsMovieClickListener(this, 2));
        downloadCloseImage.setOnClickListener(new DetailsMovieClickListener(this, 3));
        findViewById(R.id.ll_play_movie).setOnClickListener(new DetailsMovieClickListener(this, 4));
        findViewById(R.id.ll_play_trailer).setOnClickListener(new DetailsMovieClickListener(this, 5));
        findViewById(R.id.ll_images).setOnClickListener(new DetailsMovieClickListener(this, 6));
        findViewById(R.id.iv_feedback).setOnClickListener(new DetailsMovieClickListener(this, 7));

        LinearLayout adContainer = findViewById(R.id.ll_adView);
        adsHelper.showBannerAd(adContainer, AdsConfig.BANNER_DETAILS_MOVIE);

        // On TV boxes the play button takes focus first so the remote starts there.
        if(DeviceUtils.isTvBox(this))
            findViewById(R.id.ll_play_movie).requestFocus();

        // Registration has to happen before the activity is started, hence onCreate; each launch's
        // result is delivered to the ScreenCallback passed here.
        permissionLauncher = registerForActivityResult(new c1_2(2), new androidx.media3.decoder.mpegh.ScreenCallback(this, 19));

        // Runs last so every view that showInfo writes to has already been looked up.
        loadMovieInfo();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes and Home opens the home screen, both consumed with true; other keys get
        // default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK){
                finish();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                MainNavigator.openHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Offline, the page keeps the intent's values and no request is made; otherwise the request
     * carries get_vod_info, vod_id set to streamId, and the saved username and password.
     */
    public final void loadMovieInfo() {
        if (!NetworkUtils.isConnected(DetailsMovieActivity.this)) {
            Toasty.makeText(DetailsMovieActivity.this, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new MovieInfoLoader(this, new MultiCallback(this, 13), RandomHolder.getApiRequest("get_vod_info", "vod_id", streamId, prefs.getUsername(), prefs.getPassword())).execute();
    }

    /**
     * Shows the movie's details; the intent's name, cover and rating stay where the server sent
     * none. The rating (out of 10) lights half as many of the five stars, rounded. The download
     * button works once the title the download is stored under is known.
     */
    public final void showInfo(MovieInfo info) {
        if (!info.name.isEmpty()) streamName = info.name;
        if (!info.cover.isEmpty()) streamIcon = info.cover;
        if (!info.rating.isEmpty()) streamRating = info.rating;
        titleText.setText(streamName);
        plotText.setText(info.plot);
        genreText.setText(info.genre);
        directedText.setText(info.director);
        releaseText.setText(info.releaseDate);
        durationText.setText(info.duration);
        int stars;
        try {
            // For example rating 7.6 gives 3.8, rounded to 4 stars, and 9 gives 4.5, which
            // Math.round takes up to 5; a null or non-numeric rating throws and leaves 0 stars.
            stars = (int) Math.round(Double.parseDouble(streamRating) / 2);
        } catch (Exception e) {
            stars = 0;
        }
        ImageView[] starImages = {star1Image, star2Image, star3Image, star4Image, star5Image};
        for (int i = 0; i < starImages.length; i++) {
            // Lights the first stars images; a count above five, say from a rating of 20, lights
            // all five, and zero or less lights none.
            starImages[i].setImageResource(i < stars ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
        // Unlike name, cover and rating, these are copied as they come, so an empty server value
        // replaces the mp4 and empty defaults.
        containerExtension = info.containerExtension;
        trailerId = info.youtubeTrailer;
        tmdbId = info.tmdbId;
        // The poster and the blurred background each get their own request on the same cover URL;
        // with no cover both keep what the layout and onCreate set.
        if (streamIcon != null && !streamIcon.isEmpty()) {
            oe.g0_2 request = oe.a0_2.d().e(streamIcon);
            request.h(R.drawable.placeholder_vertical);
            request.d(R.drawable.placeholder_vertical);
            request.f(posterImage, null);
            backgroundTarget = new PosterLoadCallback(this, findViewById(R.id.iv_bg_blur), 0);
            oe.a0_2.d().e(streamIcon).g(backgroundTarget);
        }
        // The cast as a row of names; a tap shows the name (DispatchClickListener 21).
        ArrayList<CastItem> cast = new ArrayList<>();
        // Names are trimmed and blanks dropped, so " A, ,B" becomes A and B; an empty result hides
        // the row below.
        for (String name : info.cast.split(",")) {
            if (!name.trim().isEmpty()) {
                cast.add(new CastItem(name.trim()));
            }
        }
        RecyclerView castList = findViewById(R.id.rv_cast);
        castList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        castList.setAdapter(new MenuAdapter(1, cast, new DispatchTask(12, this, cast)));
        castList.setVisibility(cast.isEmpty() ? View.GONE : View.VISIBLE);
        // Built after the server name override so the download uses the final title; the click
        // handler and the downloaded check both need it, so they follow.
        downloadItem = new DownloadCallback(streamName);
        downloadImage.setOnClickListener(new DetailsMovieClickListener(this, 0));
        updateDownloadedState();
    }

    public final void hideDownloadStatus() {
        if (downloadStatusText == null) {
            return;
        }
        downloadStatusText.setText("");
        downloadStatusText.setVisibility(View.GONE);
    }

    /**
     * Picks the permission by API level: 33 and up READ_MEDIA_VIDEO, 29 to 32
     * READ_EXTERNAL_STORAGE, older WRITE_EXTERNAL_STORAGE. When it is not yet granted, the request
     * is launched and FALSE returns at once; the user's answer arrives later through the
     * launcher's callback.
     */
    public final Boolean checkStoragePermission() {
        String permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_VIDEO;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        if (d_2.a(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(permission);
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    public final String formatDownloadProgress(int progress) {
        // Clamped to 0..100, so 150 shows 100% and -5 shows 0%; %% prints a literal percent sign
        // after the number.
        int safeProgress = Math.max(0, Math.min(100, progress));
        return String.format(Locale.getDefault(), "%s %d%%", getString(R.string.downloading), safeProgress);
    }

    /**
     * Looks for the first list entry for this stream whose type is empty or download_movie,
     * skipping nulls and other types. A match marks downloadItem as downloading and shows the bar,
     * cancel button and percent text; no match hides them and falls back to the saved downloaded
     * state.
     */
    public final void refreshDownloadState() {
        try {
            boolean hasActiveDownload = false;
            int downloadProgressValue = 0;

            if (!DownloadService.downloadList.isEmpty()) {
                for (int i = 0; i < DownloadService.downloadList.size(); i++) {
                    DownloadItem item = (DownloadItem) DownloadService.downloadList.get(i);
                    if (item == null || (!item.type.isEmpty() && !"download_movie".equals(item.type))) {
                        continue;
                    }

                    if (streamId.equals(item.streamId)) {
                        hasActiveDownload = true;
                        downloadProgressValue = item.progress;
                        break;
                    }
                }
            }

            if (hasActiveDownload) {
                if (downloadItem != null) {
                    downloadItem.downloading = Boolean.TRUE;
                }
                downloadProgress.setVisibility(View.VISIBLE);
                downloadCloseImage.setVisibility(View.VISIBLE);
                downloadProgress.setProgress(downloadProgressValue);
                String status = formatDownloadProgress(downloadProgressValue);
                TextView textView = downloadStatusText;
                if (textView == null) {
                    // Returning here still runs the finally block, so the next refresh is
                    // scheduled either way.
                    return;
                }
                textView.setText(status);
                textView.setVisibility(View.VISIBLE);
            } else {
                downloadProgress.setVisibility(View.GONE);
                downloadCloseImage.setVisibility(View.GONE);
                downloadProgress.setProgress(0);
                updateDownloadedState();
            }
        } catch (Exception e) {
            Random random = RandomHolder.random;
        } finally {
            // Runs on every path, exceptions included, so progressUpdater is always scheduled
            // again one second later until onPause removes it.
            handler.removeCallbacks(progressUpdater);
            handler.postDelayed(progressUpdater, 1000L);
        }
    }

    /**
     * Shows Downloaded only when the database holds a download_movie record for this stream id and
     * the normalized title; with no status view or no downloadItem yet, it just hides the line.
     */
    public final void updateDownloadedState() {
        if (downloadStatusText == null || downloadItem == null) {
            hideDownloadStatus();
            return;
        }
        if (Boolean.TRUE.equals(database.isDownloaded("download_movie", streamId, RandomHolder.normalize(downloadItem.title)))) {
            downloadStatusText.setText(getString(R.string.downloaded));
            downloadStatusText.setVisibility(View.VISIBLE);
        } else {
            hideDownloadStatus();
        }
    }

    /**
     * With the shimmer-details preference on, the shimmer placeholder is hidden and emptied;
     * otherwise a progress dialog that is showing is dismissed.
     */
    public final void hideLoading(){
        if(Boolean.TRUE.equals(prefs.isShimmerDetails())){
            shimmerContainer.setVisibility(View.GONE);
            shimmerContainer.removeAllViews();
        } else if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onPause () {
        try {
            // Stops the pending refresh while the page is not in the foreground; onResume restarts
            // it.
            handler.removeCallbacks(progressUpdater);
        } catch (Exception e) {
            Log.e("DetailsMovieActivity", "onPause: ", e);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes at once and, through its finally block, puts progressUpdater back on the
        // one-second schedule.
        refreshDownloadState();
    }
}
