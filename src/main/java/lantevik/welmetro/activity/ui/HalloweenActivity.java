/*
 * Drives a landscape home screen with three content sections (live TV, movies, series), each with
 * a last-updated label, a renew icon, overlay views, a progress bar and a shimmer placeholder.
 * onCreate binds the views, gives each control a ClickHandler or LongClickHandler with an integer
 * code, fills the labels through updateDateLabels, and starts an ApiTask when the device is
 * online. Static flags in AdsConfig tell this screen to restart a section's progress, refresh
 * dates or recreate itself; each flag is reset as soon as it is read, so the action runs once per
 * setting. Progress steps are posted on three main-looper handlers, which onDestroy clears, and
 * ads are loaded only when the device is not a TV box.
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

import app.callbacks.ActivityActionRunnable;
import app.callbacks.InsetsPaddingListener;

import callbacks.ApiCallback;
import callbacks.ClickHandler;
import callbacks.DelayedRunnable;
import callbacks.DownloadDialogCallback;
import callbacks.LoadCallback;
import callbacks.LongClickHandler;
import app.welmetro.callbacks.UiUpdateTask;

import app.dialogs.DialogHelper;

import ui.ActivityHelper;

import navigation.MainNavigator;

import util.RandomHolder;

import config.AdsConfig;

import ads.AdsManager;
import ads.InterstitialAdListener;
import ads.RewardedAdListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import tasks.LoadTask;
import tasks.ApiTask;

import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import bundles.BundleHelper;

import insets.WindowInsetsSupport;

import permissions.PermissionCallback;
import permissions.PermissionManager;

import store.cood.istar.R;

public class HalloweenActivity extends BaseActivity {

    public ConnectivityHelper viewHelper;
    public SessionPrefs prefManager;
    public DatabaseHelper database;
    /**
     * Each handler runs on the main thread, so posted progress steps may touch views directly;
     * onDestroy removes everything queued on all three.
     */
    public final Handler liveHandler = new Handler(Looper.getMainLooper());
    public final Handler movieHandler = new Handler(Looper.getMainLooper());
    public final Handler serialsHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in onCreate and shown or hidden only through the static showDialog and dismissDialog
     * helpers below.
     */
    public ProgressDialog progressDialog;

    public static final int DEFAULT_VALUE = 0;

    public ProgressBar progressLiveTv, progressMovie, progressSerials;

    public TextView tvTotalLive, tvTotalMovies, tvTotalSerials;
    public TextView tvTvAutoRenewText, tvMovieAutoRenewText, tvSeriesAutoRenewText;
    public ImageView ivTvAutoRenew, ivMovieAutoRenew, ivSeriesAutoRenew;
    public ShimmerEffects shimmerLive,shimmerMovie,shimmerSerials;

    /**
     * Per-section progress counters; the reload blocks in onCreate reset a counter to 0 together
     * with its bar.
     */
    public int liveProgress = 0;
    public int movieProgress = 0;
    public int serialsProgress = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_themes_halloween;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);

        // The same theme_bg view receives the insets listener here and the theme background a few
        // lines below.
        WindowInsetsSupport.setInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(23));
        ActivityHelper.applyEdgeToEdge(this);
        ActivityHelper.applyTheme(this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        prefManager = new SessionPrefs((Context) this);
        database = new DatabaseHelper(this);
        viewHelper = new ConnectivityHelper(this, 0);

        progressDialog = new ProgressDialog(this, true);

        // initializing view
        tvTvAutoRenewText = findViewById(R.id.tv_tv_auto_renew);
        tvMovieAutoRenewText = findViewById(R.id.tv_movie_auto_renew);
        tvSeriesAutoRenewText = findViewById(R.id.tv_series_auto_renew);

        ivTvAutoRenew = findViewById(R.id.iv_tv_auto_renew);
        ivMovieAutoRenew = findViewById(R.id.iv_movie_auto_renew);
        ivSeriesAutoRenew = findViewById(R.id.iv_series_auto_renew);

        tvTotalSerials = findViewById(R.id.tv_total_serials);
        tvTotalMovies = findViewById(R.id.tv_total_movies);
        tvTotalLive = findViewById(R.id.tv_total_live);

        shimmerLive = findViewById(R.id.shimmer_view_live);
        shimmerMovie = findViewById(R.id.shimmer_view_movie);
        shimmerSerials = findViewById(R.id.shimmer_view_serials);

        progressLiveTv = findViewById(R.id.pb_live_tv);
        progressMovie = findViewById(R.id.pb_movie);
        progressSerials = findViewById(R.id.pb_serials);

        RandomHolder.setupWifiIcon(findViewById(R.id.iv_wifi), this);

        TextView textView = findViewById(R.id.iv_app_date);
        // The pattern gives an abbreviated weekday, the day without padding, an abbreviated month
        // and a four-digit year, in the default locale; on any exception the label keeps its
        // layout text.
        try {
            DateFormat format = new SimpleDateFormat("EEE, d MMM yyyy");
            textView.setText(format.format(Calendar.getInstance().getTime()));
        } catch (Exception ignored) {
        }

        // The radio icon is hidden only when isRadioEnabled returns exactly FALSE, so a null
        // result leaves it visible.
        if (!prefManager.isDownload()){
            findViewById(R.id.iv_file_download).setVisibility(View.GONE);
        }
        if (Boolean.FALSE.equals(prefManager.isRadioEnabled())) {
            findViewById(R.id.iv_radio).setVisibility(View.GONE);
        }

        // Set Click Listeners
        findViewById(R.id.iv_notifications).setOnClickListener(new ClickHandler(this, 7));
        findViewById(R.id.iv_file_download).setOnClickListener(new ClickHandler(this, 10));
        findViewById(R.id.iv_profile).setOnClickListener(new ClickHandler(this, 11));
        findViewById(R.id.iv_profile_re).setOnClickListener(new ClickHandler(this, 12));
        findViewById(R.id.iv_settings).setOnClickListener(new ClickHandler(this, 13));

        findViewById(R.id.select_live).setOnClickListener(new ClickHandler(this, 14));
        findViewById(R.id.select_movie).setOnClickListener(new ClickHandler(this, 0));
        findViewById(R.id.select_serials).setOnClickListener(new ClickHandler(this, 1));

        findViewById(R.id.select_epg).setOnClickListener(new ClickHandler(this, 2));
        findViewById(R.id.select_multiple_screen).setOnClickListener(new ClickHandler(this, 3));
        findViewById(R.id.select_catch_up).setOnClickListener(new ClickHandler(this, 8));
        findViewById(R.id.iv_radio).setOnClickListener(new ClickHandler(this, 9));

        findViewById(R.id.ll_tv_auto_renew).setOnClickListener(new ClickHandler(this, 4));
        findViewById(R.id.ll_movie_auto_renew).setOnClickListener(new ClickHandler(this, 5));
        findViewById(R.id.ll_series_auto_renew).setOnClickListener(new ClickHandler(this, 6));

        findViewById(R.id.select_live).setOnLongClickListener(new LongClickHandler(this, 0));
        findViewById(R.id.select_movie).setOnLongClickListener(new LongClickHandler(this, 1));
        findViewById(R.id.select_serials).setOnLongClickListener(new LongClickHandler(this, 2));

        // A true first argument means the section has no stored data yet. The TV section decides
        // this with DialogUtils.checkDate, while movies and series test whether their stored date
        // is empty; each call also updates the overlays, because set is true.
        updateDateLabels(DialogUtils.checkDate(prefManager, "date_tv"), "date_tv", true);
        updateDateLabels(prefManager.getPref("date_movies").isEmpty(), "date_movies", true);
        updateDateLabels(prefManager.getPref("date_series").isEmpty(), "date_series", true);

        // When offline, no request is sent and no message is shown.
        if (NetworkUtils.isConnected(this)) {
            new ApiTask(new ApiCallback(this, 0), prefManager.getServerUrl(),
                    RandomHolder.buildParams(prefManager.getUsername(), prefManager.getPassword()))
                    .execute();
        }

        // The flag is cleared before any view work, so a failure inside the try block still
        // prevents a repeat on the next creation. The bar restarts at 0, all four live overlays
        // are shown, and DelayedRunnable code 2 is posted after 10 ms.
        if (AdsConfig.reloadLiveFlag.equals("1")) {
            try {
                AdsConfig.reloadLiveFlag = "0";
                progressLiveTv.setVisibility(View.VISIBLE);
                liveProgress = 0;
                progressLiveTv.setProgress(liveProgress);
                findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                liveHandler.postDelayed(new DelayedRunnable(this, 2), 10);
            } catch (Exception ignored) {
            }
        }
        // Same restart for series, posting code 3 on serialsHandler; no such block exists here for
        // movies.
        if (AdsConfig.reloadSeriesFlag.equals("1")) {
            try {
                AdsConfig.reloadSeriesFlag = "0";
                progressSerials.setVisibility(View.VISIBLE);
                serialsProgress = 0;
                progressSerials.setProgress(serialsProgress);
                findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                serialsHandler.postDelayed(new DelayedRunnable(this, 3), 10);
            } catch (Exception ignored) {
            }
        }

        // This handler is a new instance rather than one of the three fields, so onDestroy does
        // not cancel this runnable.
        new Handler(Looper.getMainLooper()).postDelayed(new ActivityActionRunnable(this, 21), 600);

        // On a TV box the ads manager is not initialized and no ad is requested.
        if (!DeviceUtils.isTvBox(this)) {
            new AdsManager(this).initialize();
            // A single rewarded ad is requested if any of the five reward flags is set.
            if (AdsConfig.isRewardMovie ||
                    AdsConfig.isRewardSeries ||
                    AdsConfig.isRewardLive ||
                    AdsConfig.isRewardCatchUp ||
                    AdsConfig.isRewardRadio) {
                RewardedAd.load(this.getApplicationContext(), AdsConfig.rewardedAdId, // Ad unit ID
                        new AdRequest.Builder().build(), new RewardedAdListener());
            }

            if (Boolean.TRUE.equals(AdsConfig.isInterstitialAd)) {
                // The extras bundle sets "npa" to "1", the AdMob network extra that requests
                // non-personalized ads.
                Bundle bundleNPA = BundleHelper.withString("npa", "1");
                InterstitialAd.load(this.getApplicationContext(), AdsConfig.interstitialAdId,
                        new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, bundleNPA)
                                .build(), new InterstitialAdListener());
            }
        }

        PermissionManager.getInstance().requestPermission(false, new PermissionCallback());

        // Bound to this activity's lifecycle, so the callback is removed automatically when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 24));

        // On a TV box the live tile gets initial focus.
        if (DeviceUtils.isTvBox(this)){
            findViewById(R.id.select_live).requestFocus();
        }
    }

    @Override
    public void onDestroy() {
        // Errors while closing the database are ignored, so the handler cleanup below and
        // super.onDestroy always run.
        try {
            if (database != null) {
                database.close();
            }
        } catch (Exception ignored) {
        }
        // Progress steps still queued would update this screen's views after it is gone.
        liveHandler.removeCallbacksAndMessages(null);
        movieHandler.removeCallbacksAndMessages(null);
        serialsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Unlike onCreate, all three sections here decide "no data" from the emptiness of their
        // stored date.
        if (Boolean.TRUE.equals(AdsConfig.refreshDatesFlag)) {
            AdsConfig.refreshDatesFlag = false;
            updateDateLabels(prefManager.getPref("date_tv").isEmpty(), "date_tv", true);
            updateDateLabels(prefManager.getPref("date_movies").isEmpty(), "date_movies", true);
            updateDateLabels(prefManager.getPref("date_series").isEmpty(), "date_series", true);
        }
        if (Boolean.TRUE.equals(AdsConfig.isRecreate)) {
            // The flag is cleared before recreate, so the new instance's onResume does not
            // recreate it again.
            AdsConfig.isRecreate = false;
            recreate();
        }
        super.onResume();
    }

    /**
     * When dateBool is true (no data), the section shows the download icon, an empty label,
     * visible overlays when set is true, and no shimmer. Otherwise it shows the repeat icon, a
     * "last updated" text built by DialogUtils.formatLastUpdated, hides the overlays and shows the
     * shimmer unless isShimmerHome returns exactly FALSE. A null dateBool counts as false. For
     * example, ("date_movies", false, true) hides vw_movie and shows the movie shimmer.
     */
    public final void updateDateLabels(Boolean dateBool, String date, Boolean set) {
        String label = "";
        switch (date) {
            case "date_tv":
                ivTvAutoRenew.setImageResource(Boolean.TRUE.equals(dateBool) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                tvTvAutoRenewText.setText(Boolean.TRUE.equals(dateBool) ? label : DialogUtils.formatLastUpdated(prefManager, "date_tv", new StringBuilder().append(getString(R.string.last_updated))));
                if (Boolean.TRUE.equals(set)) {
                    findViewById(R.id.vw_live_tv).setVisibility(Boolean.TRUE.equals(dateBool) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_live_epg).setVisibility(Boolean.TRUE.equals(dateBool) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_catch_up).setVisibility(Boolean.TRUE.equals(dateBool) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_multiple_screen).setVisibility(Boolean.TRUE.equals(dateBool) ? View.VISIBLE : View.GONE);
                }
                if (!Boolean.TRUE.equals(dateBool) && !Boolean.FALSE.equals(prefManager.isShimmerHome())){
                    shimmerLive.setVisibility(View.VISIBLE);
                } else {
                    shimmerLive.setVisibility(View.GONE);
                }
                break;
            case "date_movies":
                ivMovieAutoRenew.setImageResource(Boolean.TRUE.equals(dateBool) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                tvMovieAutoRenewText.setText(Boolean.TRUE.equals(dateBool) ? label : DialogUtils.formatLastUpdated(prefManager, "date_movies", new StringBuilder().append(getString(R.string.last_updated))));
                if (Boolean.TRUE.equals(set)) {
                    findViewById(R.id.vw_movie).setVisibility(Boolean.TRUE.equals(dateBool) ? View.VISIBLE : View.GONE);
                }
                if (!Boolean.TRUE.equals(dateBool) && !Boolean.FALSE.equals(prefManager.isShimmerHome())){
                    shimmerMovie.setVisibility(View.VISIBLE);
                } else {
                    shimmerMovie.setVisibility(View.GONE);
                }
                break;
            case "date_series":
                ivSeriesAutoRenew.setImageResource(Boolean.TRUE.equals(dateBool) ? R.drawable.ic_file_download : R.drawable.ic_repeate);
                tvSeriesAutoRenewText.setText(Boolean.TRUE.equals(dateBool) ? label : DialogUtils.formatLastUpdated(prefManager, "date_series", new StringBuilder().append(getString(R.string.last_updated))));
                if (Boolean.TRUE.equals(set)) {
                    findViewById(R.id.vw_serials).setVisibility(Boolean.TRUE.equals(dateBool) ? View.VISIBLE : View.GONE);
                }
                if (!Boolean.TRUE.equals(dateBool) && !Boolean.FALSE.equals(prefManager.isShimmerHome())){
                    shimmerSerials.setVisibility(View.VISIBLE);
                } else {
                    shimmerSerials.setVisibility(View.GONE);
                }
                break;
        }
        // Runs after every call, including for a key that matches no case; onCreate therefore
        // starts it three times.
        new UiUpdateTask(this, 1).execute();
    }

    /**
     * When offline, only this section's progress bar is hidden and a toast is shown; no task
     * starts. Otherwise LoadTask runs with section index 0.
     */
    public final void loadLiveTv() {
        if (!NetworkUtils.isConnected(this)) {
            progressLiveTv.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new LoadCallback(this, 0), 0).execute();
    }
    /**
     * Uses index 1 and, unlike the other two loaders, passes an ApiCallback rather than a
     * LoadCallback.
     */
    public final void loadMovies() {
        if (!NetworkUtils.isConnected(this)) {
            progressMovie.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new ApiCallback(this, 1), 1).execute();
    }
    /**
     * Uses section index 2 with LoadCallback code 1.
     */
    public final void loadSerials() {
        if (!NetworkUtils.isConnected(this)) {
            progressSerials.setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
            return;
        }
        new LoadTask(this, new LoadCallback(this, 1), 2).execute();
    }
    /**
     * Returns true when a live TV date is stored; otherwise it opens the download dialog and
     * returns false, so callers should stop their action on false.
     */
    public final boolean isTvDataAvailable() {
        if (!prefManager.getPref("date_tv").isEmpty()) {
            return true;
        }
        DialogHelper.showDownloadDialog(this, new DownloadDialogCallback(this, 1));
        return false;
    }

    /**
     * The guards prevent showing on a finishing activity, before the dialog exists, or a second
     * time while it is already visible.
     */
    public static void showDialog(HalloweenActivity activity) {
        if (!activity.isFinishing() && activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    /**
     * Dismissing can throw IllegalArgumentException when the dialog's window is no longer
     * attached; that case is ignored.
     */
    public static void dismissDialog(HalloweenActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
