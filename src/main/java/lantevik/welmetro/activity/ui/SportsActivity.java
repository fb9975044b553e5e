/*
 * Builds a landscape home screen with three content sections (live, movies, series), each with an
 * auto-renew icon and text, a shimmer, a progress bar and its own main-looper handler. onCreate
 * binds the views, attaches click and long-click listeners, and sets each section from its saved
 * "date_*" preference through updateDateView. When connected, it also starts a server request and
 * a poster request. Static AdsConfig flags carry state between screens: onCreate consumes the two
 * reload flags and onResume consumes refreshDatesFlag and isRecreate, each cleared before acting
 * so it takes effect once. The load methods start a LoadTask only when connected, and onDestroy
 * closes the database and empties the three handlers.
 */
package lantevik.welmetro.activity.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.BackPressHandler;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.ShimmerEffects;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import setup.SetupHelper;

import utils.DialogUtils;

import app.callbacks.ActivityCallbacks;
import app.callbacks.PosterRequest;
import app.callbacks.ActivityActionRunnable;

import app.welmetro.callbacks.SportsClickListener;
import app.welmetro.callbacks.SportsLongClickListener;
import app.welmetro.callbacks.SportsDataCallback;
import app.welmetro.callbacks.SportsListCallback;
import app.welmetro.callbacks.ProgressRunnable;
import app.welmetro.callbacks.LiveCallback;
import app.welmetro.callbacks.UiUpdateTask;

import config.AdsConfig;

import app.dialogs.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import tasks.LoadTask;
import tasks.ApiTask;

import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import ui.ActivityHelper;
import navigation.MainNavigator;
import util.RandomHolder;
import ads.AdsManager;
import ads.InterstitialAdListener;
import ads.RewardedAdListener;
import bundles.BundleHelper;
import permissions.PermissionCallback;
import permissions.PermissionManager;
import store.cood.istar.R;

public class SportsActivity extends BaseActivity {

    public ImageView tvAutoRenewIcon, movieAutoRenewIcon, seriesAutoRenewIcon;
    public TextView tvAutoRenewText, movieAutoRenewText, seriesAutoRenewText, totalSerials, totalMovies, totalLive;
    public ShimmerEffects liveShimmer, movieShimmer, serialsShimmer;
    public ProgressBar liveTvProgress, movieProgress, serialsProgress;
    /**
     * One handler per section, all on the UI thread, so each section's progress steps are queued
     * separately and can all be dropped in onDestroy.
     */
    public final Handler liveHandler = new Handler(Looper.getMainLooper());
    public final Handler movieHandler = new Handler(Looper.getMainLooper());
    public final Handler serialsHandler = new Handler(Looper.getMainLooper());

    public DatabaseHelper database;
    public SessionPrefs settings;
    public ConnectivityHelper connectivityHelper;
    public ProgressDialog progressDialog;

    /**
     * Each counter goes back to 0 whenever its section's reload indicator starts, together with
     * the matching progress bar.
     */
    public int liveProgressValue = 0, movieProgressValue = 0, serialsProgressValue = 0;
    /**
     * Passed as the last argument of every Toasty.makeText call in the load methods.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Landscape is requested before anything else runs, super.onCreate included.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onCreate(savedInstanceState);

        SetupHelper.apply(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_ui), new ActivityCallbacks(28));
        ActivityHelper.configureWindow(this);
        ActivityHelper.configureScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        // The explicit Context cast picks the SessionPrefs constructor that takes a Context.
        settings = new SessionPrefs((Context) this);

        database = new DatabaseHelper(this);
        connectivityHelper = new ConnectivityHelper(this, 0);
        progressDialog = new ProgressDialog(this, true);

        tvAutoRenewText = findViewById(R.id.tv_tv_auto_renew);
        movieAutoRenewText = findViewById(R.id.tv_movie_auto_renew);
        seriesAutoRenewText = findViewById(R.id.tv_series_auto_renew);

        tvAutoRenewIcon = findViewById(R.id.iv_tv_auto_renew);
        movieAutoRenewIcon = findViewById(R.id.iv_movie_auto_renew);
        seriesAutoRenewIcon = findViewById(R.id.iv_series_auto_renew);

        totalSerials = findViewById(R.id.tv_total_serials);
        totalMovies = findViewById(R.id.tv_total_movies);
        totalLive = findViewById(R.id.tv_total_live);

        liveShimmer = findViewById(R.id.shimmer_view_live);
        movieShimmer = findViewById(R.id.shimmer_view_movie);
        serialsShimmer = findViewById(R.id.shimmer_view_serials);

        liveTvProgress = findViewById(R.id.pb_live_tv);
        movieProgress = findViewById(R.id.pb_movie);
        serialsProgress = findViewById(R.id.pb_serials);

        RandomHolder.setupWifiIcon(findViewById(R.id.iv_wifi), this);

        TextView ivAppDate = findViewById(R.id.iv_app_date);
        try {
            // The label reads as abbreviated day name, day of month without a leading zero,
            // abbreviated month and four-digit year, in the device's default locale.
            SimpleDateFormat serialDateSDF = new SimpleDateFormat("EEE, d MMM yyyy");
            Calendar calendar = Calendar.getInstance();
            String currentDate = serialDateSDF.format(calendar.getTime());
            ivAppDate.setText(currentDate);
        } catch (Exception ignore) {
            // the date label is optional
        }

        // Hiding the icon also stops it taking clicks, although its listener is still attached
        // further down.
        if (!settings.isDownload()) {
            findViewById(R.id.iv_file_download).setVisibility(View.GONE);
        }

        // Only an explicit FALSE hides the radio icon; a null setting leaves it visible.
        if (Boolean.FALSE.equals(settings.isRadioEnabled())) {
            findViewById(R.id.iv_radio).setVisibility(View.GONE);
        }

        // Each listener gets this activity and an integer that selects its action; click and
        // long-click listeners are separate classes, so the same integer in both does not clash.
        findViewById(R.id.iv_notifications).setOnClickListener(new SportsClickListener(this, 4));
        findViewById(R.id.iv_file_download).setOnClickListener(new SportsClickListener(this, 9));
        findViewById(R.id.iv_profile).setOnClickListener(new SportsClickListener(this, 10));
        findViewById(R.id.iv_profile_re).setOnClickListener(new SportsClickListener(this, 11));
        findViewById(R.id.iv_settings).setOnClickListener(new SportsClickListener(this, 12));

        findViewById(R.id.select_live).setOnClickListener(new SportsClickListener(this, 13));

        findViewById(R.id.select_movie).setOnClickListener(new SportsClickListener(this, 14));

        findViewById(R.id.select_serials).setOnClickListener(new SportsClickListener(this, 0));

        findViewById(R.id.select_epg).setOnClickListener(new SportsClickListener(this, 1));

        findViewById(R.id.select_multiple_screen).setOnClickListener(new SportsClickListener(this, 2));

        findViewById(R.id.select_catch_up).setOnClickListener(new SportsClickListener(this, 7));

        findViewById(R.id.iv_radio).setOnClickListener(new SportsClickListener(this, 8));

        findViewById(R.id.ll_tv_auto_renew).setOnClickListener(new SportsClickListener(this, 3));

        findViewById(R.id.ll_movie_auto_renew).setOnClickListener(new SportsClickListener(this, 5));

        findViewById(R.id.ll_series_auto_renew).setOnClickListener(new SportsClickListener(this, 6));

        // Only the three main tiles react to a long press.
        findViewById(R.id.select_live).setOnLongClickListener(new SportsLongClickListener(this, 0));

        findViewById(R.id.select_movie).setOnLongClickListener(new SportsLongClickListener(this, 1));

        findViewById(R.id.select_serials).setOnLongClickListener(new SportsLongClickListener(this, 2));

        // The live section's emptiness check goes through DialogUtils.isValueEmpty, while the
        // other two test getPref(...).isEmpty() directly. An empty date gives the download icon,
        // blank text and visible overlays, and it hides the shimmer.
        Boolean isTvEmpty = DialogUtils.isValueEmpty(settings, "date_tv");
        updateDateView(isTvEmpty, "date_tv", true);
        boolean isMoviesEmpty = settings.getPref("date_movies").isEmpty();
        updateDateView(isMoviesEmpty, "date_movies", true);
        boolean isSeriesEmpty = settings.getPref("date_series").isEmpty();
        updateDateView(isSeriesEmpty, "date_series", true);

        // The request is sent only if connected at creation time; nothing here retries it later.
        if (NetworkUtils.isConnected(this)){
            new ApiTask(new LiveCallback(this, 1), settings.getServerUrl(),
                    RandomHolder.buildAuth(settings.getUsername(), settings.getPassword())).execute();
        }

        // The flag is reset to "0" before any view work, so the indicator runs only once even if a
        // later step throws. The live bar is zeroed, the four live overlays are shown and the
        // first ProgressRunnable step runs after 10 ms.
        if (AdsConfig.reloadLiveFlag.equals("1")) {
            try {
                AdsConfig.reloadLiveFlag = "0";

                liveTvProgress.setVisibility(View.VISIBLE);
                liveProgressValue = 0;
                liveTvProgress.setProgress(0);

                findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);

                // Posted on liveHandler rather than a new Handler so that onDestroy can remove it.
                liveHandler.postDelayed(new ProgressRunnable(this, 2), 10);
            } catch (Exception ignore) {
                // reload indicator is best effort
            }
        }

        // Same pattern as the live reload, but with the series bar, counter and handler and only
        // one overlay view.
        if (AdsConfig.reloadSeriesFlag.equals("1")) {
            try {
                AdsConfig.reloadSeriesFlag = "0";

                serialsProgress.setVisibility(View.VISIBLE);
                serialsProgressValue = 0;
                serialsProgress.setProgress(0);

                findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);

                serialsHandler.postDelayed(new ProgressRunnable(this, 3), 10);
            } catch (Exception ignore) {
                // reload indicator is best effort
            }
        }

        // Like the server request, the poster request is sent only when connected; its arguments
        // come from AdsHelper.buildRequest.
        if (NetworkUtils.isConnected(this)){
            new PosterRequest( new SportsListCallback(this, 1),
                    new AdsHelper(this)
                            .buildRequest(
                                    "get_poster",
                                    "sports_ui", "", "", ""
                            )
            ).execute();
        }

        // This runs on a fresh Handler, not one of the three fields, so onDestroy does not cancel
        // it; it fires 600 ms after creation.
        new Handler(Looper.getMainLooper()).postDelayed(new ActivityActionRunnable(this, 25), 600);

        // No ads are prepared on TV boxes. A rewarded ad is preloaded only if at least one of the
        // five reward flags is set.
        if(!DeviceUtils.isTvBox(this)){
            AdsManager adsManager = new AdsManager(this);
            adsManager.initialize();
            if (AdsConfig.isRewardLive || AdsConfig.isRewardMovie || AdsConfig.isRewardSeries
                    || AdsConfig.isRewardEpisode || AdsConfig.isRewardRadio) {
                RewardedAd.load(getApplicationContext(), AdsConfig.rewardedAdId, new AdRequest.Builder().build(),
                        new RewardedAdListener());
            }
            if (Boolean.TRUE.equals(AdsConfig.isInterstitialAd)) {
                // The "npa" = "1" extras bundle asks AdMob for a non-personalized interstitial.
                InterstitialAd.load(getApplicationContext(), AdsConfig.interstitialAdId, new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, BundleHelper.createBundle("npa", "1")).build(),
                        new InterstitialAdListener());
            }
        }

        PermissionManager.getInstance().requestPermission(false, new PermissionCallback());

        // The back callback is added with this activity as lifecycle owner. On a TV box the live
        // tile also takes initial focus, so D-pad navigation starts there.
        BackPressed();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_themes_sports;
    }

    /**
     * Dismisses only a dialog that exists and is showing. An IllegalArgumentException from
     * dismiss, such as when the dialog's window is no longer attached, is swallowed.
     */
    public static void dismissProgressDialog(SportsActivity sportsActivity) {
        if (sportsActivity.progressDialog != null && sportsActivity.progressDialog.isShowing()) {
            try {
                sportsActivity.progressDialog.dismiss();
            } catch (IllegalArgumentException ignore) {}
        }
    }

    /**
     * Nothing is shown once the activity is finishing. A dialog that is already showing is left
     * alone, so repeated calls do not stack.
     */
    public static void showProgressDialog(SportsActivity sportsActivity) {
        if (sportsActivity.isFinishing()) {
            return;
        }
        if(sportsActivity.progressDialog != null && !sportsActivity.progressDialog.isShowing()) {
            sportsActivity.progressDialog.show();
        }
    }

    private void BackPressed() {
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 29));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.select_live).requestFocus();
        }
    }

    @Override
    public final void onDestroy() {
        // Closing is guarded because onDestroy can run even when database was never set.
        try {
            if (database != null){
                database.close();
            }
        } catch (Exception ignore) {
            // closing the database is best effort
        }
        // Progress steps still queued would update this screen's views after it is gone.
        liveHandler.removeCallbacksAndMessages(null);
        // Passing null removes every queued message and callback on each handler, not just one
        // runnable.
        movieHandler.removeCallbacksAndMessages(null);
        serialsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Every Boolean test uses Boolean.TRUE.equals, so a null isChannelsEmpty behaves like false.
     * For example, ("date_movies", true, true) gives the download icon, empty text, a visible
     * vw_movie and a hidden shimmer. With false, the text becomes the last_updated string extended
     * by DialogUtils.appendValue with the "date_movies" value. A key matching no case changes no
     * section views.
     */
    public final void updateDateView(Boolean isChannelsEmpty, String key, Boolean isFirstTime) {

        switch (key) {
            case "date_tv":
                tvAutoRenewIcon.setImageResource(Boolean.TRUE.equals(isChannelsEmpty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                tvAutoRenewText.setText(Boolean.TRUE.equals(isChannelsEmpty) ? "" : DialogUtils.appendValue(settings, "date_tv", new StringBuilder().append(getString(R.string.last_updated))));
                // The overlay views are only updated when isFirstTime is TRUE, so a later call
                // with FALSE leaves them as they were.
                if (Boolean.TRUE.equals(isFirstTime))
                {
                    findViewById(R.id.vw_live_tv).setVisibility(Boolean.TRUE.equals(isChannelsEmpty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_live_epg).setVisibility(Boolean.TRUE.equals(isChannelsEmpty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_catch_up).setVisibility(Boolean.TRUE.equals(isChannelsEmpty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_multiple_screen).setVisibility(Boolean.TRUE.equals(isChannelsEmpty) ? View.VISIBLE : View.GONE);
                }
                // The shimmer shows only when data exists and the shimmer setting is not
                // explicitly FALSE; a null setting counts as on.
                liveShimmer.setVisibility((Boolean.TRUE.equals(isChannelsEmpty) || Boolean.FALSE.equals(settings.isShimmerHome()))? View.GONE : View.VISIBLE);
                break;
            case "date_movies":
                movieAutoRenewIcon.setImageResource(Boolean.TRUE.equals(isChannelsEmpty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                movieAutoRenewText.setText(Boolean.TRUE.equals(isChannelsEmpty) ? "" : DialogUtils.appendValue(settings, "date_movies", new StringBuilder().append(getString(R.string.last_updated))));
                if (Boolean.TRUE.equals(isFirstTime)) {
                    findViewById(R.id.vw_movie).setVisibility(Boolean.TRUE.equals(isChannelsEmpty) ? View.VISIBLE : View.GONE);
                }
                movieShimmer.setVisibility((Boolean.TRUE.equals(isChannelsEmpty) || Boolean.FALSE.equals(settings.isShimmerHome()))? View.GONE : View.VISIBLE);
                break;
            case "date_series":
                seriesAutoRenewIcon.setImageResource(Boolean.TRUE.equals(isChannelsEmpty) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                seriesAutoRenewText.setText(Boolean.TRUE.equals(isChannelsEmpty) ? "" : DialogUtils.appendValue(settings, "date_series", new StringBuilder().append(getString(R.string.last_updated))));
                if (Boolean.TRUE.equals(isFirstTime)) {
                    findViewById(R.id.vw_serials).setVisibility(Boolean.TRUE.equals(isChannelsEmpty) ? View.VISIBLE : View.GONE);
                }
                serialsShimmer.setVisibility((Boolean.TRUE.equals(isChannelsEmpty) || Boolean.FALSE.equals(settings.isShimmerHome()))? View.GONE : View.VISIBLE);
                break;
        }

        // This task runs after every call, unknown keys included, so a full refresh starts it
        // three times.
        new UiUpdateTask(this, 5).execute();
    }

    @Override
    public final void onResume() {
        // The flag is cleared before the three sections are recomputed, so the refresh happens
        // once per raise. Unlike onCreate, all three sections here test the preference directly.
        if (Boolean.TRUE.equals(AdsConfig.refreshDatesFlag)) {
            AdsConfig.refreshDatesFlag = false;
            Boolean isTvEmpty = settings.getPref("date_tv").isEmpty();
            updateDateView(isTvEmpty, "date_tv", true);
            boolean isMoviesEmpty = settings.getPref("date_movies").isEmpty();
            updateDateView(isMoviesEmpty, "date_movies", true);
            boolean isSeriesEmpty = settings.getPref("date_series").isEmpty();
            updateDateView(isSeriesEmpty, "date_series", true);
        }
        // recreate is requested after the dates have been refreshed and before super.onResume.
        if (Boolean.TRUE.equals(AdsConfig.isRecreate)) {
            AdsConfig.isRecreate = false;
            recreate();
        }
        super.onResume();
    }

    /**
     * Returns true when a live date is saved. Otherwise it opens the download dialog and returns
     * false, leaving the decision to stop to the caller.
     */
    public final boolean isTvDataAvailable() {
        if (!settings.getPref("date_tv").isEmpty()) {
            return true;
        } else {
            DialogHelper.showDownloadDialog(this, new SportsDataCallback(this, 0));
            return false;
        }
    }

    /**
     * When offline, the live progress bar is hidden and a toast shows the not-connected message;
     * no LoadTask is started.
     */
    public final void loadLiveTv() {
        if (NetworkUtils.isConnected(this)) {
            new LoadTask(this, new LiveCallback(this, 0), 0).execute();
        } else {
            liveTvProgress.setVisibility(View.GONE);
            Toasty.makeText(this, true,
                    getString(R.string.err_internet_not_connected), DEFAULT_INDEX);
        }
    }

    /**
     * Same pattern for movies: a LoadTask with mode 1 when connected, otherwise the movie bar is
     * hidden and the toast is shown.
     */
    public final void loadMovies() {
        if (NetworkUtils.isConnected(this)) {
            new LoadTask(this, new SportsListCallback(this, 0), 1).execute();
        } else {
            movieProgress.setVisibility(View.GONE);
            Toasty.makeText(this, true,
                    getString(R.string.err_internet_not_connected), DEFAULT_INDEX);
        }
    }

    /**
     * Same pattern for series: a LoadTask with mode 2 when connected, otherwise the serials bar is
     * hidden and the toast is shown.
     */
    public final void loadSerials() {
        if (NetworkUtils.isConnected(this)) {
            new LoadTask(this, new SportsListCallback(this, 2), 2).execute();
        } else {
            serialsProgress.setVisibility(View.GONE);
            Toasty.makeText(this, true,
                    getString(R.string.err_internet_not_connected), DEFAULT_INDEX);
        }
    }

}
