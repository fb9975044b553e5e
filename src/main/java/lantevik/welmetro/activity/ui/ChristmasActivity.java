/*
 * Builds a landscape home screen with three content sections (live, movies, series), each with a
 * last-updated label, a download-or-refresh icon, a shimmer and a progress bar. onCreate binds the
 * views and listeners and draws each section's date state through updateDateLabel. It also sends a
 * login request when the network is up and, for live and series, restarts progress when a static
 * reload flag in AdsConfig reads "1". loadLive, loadMovies and loadSeries start a LoadTask only
 * when connected, and otherwise hide that section's bar and show a toast. onResume redraws labels
 * and snowfall or recreates the activity from one-shot static flags, and onDestroy closes the
 * database and clears the three section handlers.
 */
package lantevik.welmetro.activity.ui;

import android.annotation.SuppressLint;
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
import androidx.nemosofts.material.SnowfallView;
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

import app.welmetro.callbacks.ChristmasActivityCallbacks;
import callbacks.ChristmasApiCallback;
import callbacks.ChristmasClickListener;
import callbacks.ChristmasDelayedRunnable;
import callbacks.ChristmasLongClickListener;
import app.welmetro.callbacks.ChristmasProgressRunnable;
import app.welmetro.callbacks.ChristmasTaskCallback;
import app.welmetro.callbacks.UiUpdateTask;

import app.dialogs.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import tasks.ApiTask;
import tasks.LoadTask;

import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import bundles.BundleHelper;

import androidx.core.view.ViewCompat;

import permissions.PermissionCallback;
import permissions.PermissionManager;

import ui.ActivityHelper;

import config.AdsConfig;

import ads.AdsManager;
import ads.InterstitialAdListener;
import ads.RewardedAdListener;

import util.RandomHolder;

import navigation.MainNavigator;

import snowfall.Snowflake;

import store.cood.istar.R;

public class ChristmasActivity extends BaseActivity {

    /**
     * Set to 0 once in the static initializer below and never reassigned here.
     */
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public ConnectivityHelper syncHelper;
    public SessionPrefs prefs;
    public DatabaseHelper database;
    public ProgressDialog progressDialog;
    /**
     * One main-looper handler per section, so progress steps run on the UI thread and each
     * section's queue can be cleared on its own in onDestroy.
     */
    public final Handler liveHandler = new Handler(Looper.getMainLooper());
    public final Handler movieHandler = new Handler(Looper.getMainLooper());
    public final Handler seriesHandler = new Handler(Looper.getMainLooper());

    public TextView tvAutoRenewDate, movieAutoRenewDate, seriesAutoRenewDate;

    public ImageView tvAutoRenewIcon, movieAutoRenewIcon, seriesAutoRenewIcon;

    public TextView totalLiveText, totalMoviesText, totalSeriesText;
    public ShimmerEffects liveShimmer, movieShimmer, seriesShimmer;
    public ProgressBar liveProgress, movieProgress, seriesProgress;

    /**
     * Current fill of each section's progress bar; onCreate resets livePercent and seriesPercent
     * to 0 and copies that onto the bar before posting a progress runnable.
     */
    public int livePercent = 0, moviePercent = 0, seriesPercent = 0;

    @Override
    public final int getLayoutId () {
        return R.layout.activity_themes_christmas;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // This class never calls setContentView, so every findViewById below relies on
        // super.onCreate having set the layout that getLayoutId names.
        super.onCreate(savedInstanceState);
        SetupHelper.init(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_ui), new ActivityCallbacks(21));
        ActivityHelper.setupStatusBar(this);
        ActivityHelper.setupNavigationBar(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        prefs = new SessionPrefs((Context) this);
        database = new DatabaseHelper(this);
        syncHelper = new ConnectivityHelper(this, 0);
        progressDialog = new ProgressDialog(this, true);

        tvAutoRenewDate = findViewById(R.id.tv_tv_auto_renew);
        movieAutoRenewDate = findViewById(R.id.tv_movie_auto_renew);
        seriesAutoRenewDate = findViewById(R.id.tv_series_auto_renew);

        tvAutoRenewIcon = findViewById(R.id.iv_tv_auto_renew);
        movieAutoRenewIcon = findViewById(R.id.iv_movie_auto_renew);
        seriesAutoRenewIcon = findViewById(R.id.iv_series_auto_renew);

        totalSeriesText = findViewById(R.id.tv_total_serials);
        totalMoviesText = findViewById(R.id.tv_total_movies);
        totalLiveText = findViewById(R.id.tv_total_live);

        liveShimmer = findViewById(R.id.shimmer_view_live);
        movieShimmer = findViewById(R.id.shimmer_view_movie);
        seriesShimmer = findViewById(R.id.shimmer_view_serials);

        liveProgress = findViewById(R.id.pb_live_tv);
        movieProgress = findViewById(R.id.pb_movie);
        seriesProgress = findViewById(R.id.pb_serials);

        RandomHolder.bindWifiIcon(findViewById(R.id.iv_wifi), this);

        TextView dateTextView = findViewById(R.id.iv_app_date);
        // Formats today as short weekday, unpadded day, short month and four-digit year in the
        // default locale; any failure is swallowed and the label keeps its layout text.
        try {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy");
            dateTextView.setText(dateFormat.format(Calendar.getInstance().getTime()));
        } catch (Exception ignored) {}

        // Downloads
        if(!prefs.isDownload()){
            // Only the icon is hidden; its click listener is still attached below, but a GONE view
            // receives no clicks.
            findViewById(R.id.iv_file_download).setVisibility(View.GONE);
        }

        // Disable Radio
        if(Boolean.FALSE.equals(prefs.isRadioEnabled())){
            // Boolean.FALSE.equals means only an explicit false hides radio; a null result keeps
            // the icon visible.
            findViewById(R.id.iv_radio).setVisibility(View.GONE);
        }

        // Click Listener
        findViewById(R.id.iv_notifications).setOnClickListener(new ChristmasClickListener(this, 3));
        // Each clickable view gets its own ChristmasClickListener holding this activity and a
        // distinct integer, so one listener class serves every button and the integer selects the
        // action.
        findViewById(R.id.iv_file_download).setOnClickListener(new ChristmasClickListener(this, 9));
        findViewById(R.id.iv_profile).setOnClickListener(new ChristmasClickListener(this, 10));
        findViewById(R.id.iv_profile_re).setOnClickListener(new ChristmasClickListener(this, 11));
        findViewById(R.id.iv_settings).setOnClickListener(new ChristmasClickListener(this, 12));
        findViewById(R.id.select_live).setOnClickListener(new ChristmasClickListener(this, 13));
        findViewById(R.id.select_movie).setOnClickListener(new ChristmasClickListener(this, 14));
        findViewById(R.id.select_serials).setOnClickListener(new ChristmasClickListener(this, 0));
        findViewById(R.id.select_epg).setOnClickListener(new ChristmasClickListener(this, 1));
        findViewById(R.id.select_multiple_screen).setOnClickListener(new ChristmasClickListener(this, 2));
        findViewById(R.id.select_catch_up).setOnClickListener(new ChristmasClickListener(this, 7));
        findViewById(R.id.iv_radio).setOnClickListener(new ChristmasClickListener(this, 8));

        findViewById(R.id.ll_tv_auto_renew).setOnClickListener(new ChristmasClickListener(this, 4));
        findViewById(R.id.ll_movie_auto_renew).setOnClickListener(new ChristmasClickListener(this, 5));
        findViewById(R.id.ll_series_auto_renew).setOnClickListener(new ChristmasClickListener(this, 6));

        // Long presses are wired only on the three section tiles, with their own integer codes
        // separate from the click codes.
        findViewById(R.id.select_live).setOnLongClickListener(new ChristmasLongClickListener(this, 0));
        findViewById(R.id.select_movie).setOnLongClickListener(new ChristmasLongClickListener(this, 1));
        findViewById(R.id.select_serials).setOnLongClickListener(new ChristmasLongClickListener(this, 2));

        // Update Date
        updateDateLabel(DialogUtils.checkDate(prefs, "date_tv"), "date_tv",true);
        // isMenu is true here, so besides the icon and label, each section's overlay views are
        // shown when no date is stored and hidden when one is.
        updateDateLabel(prefs.getPref("date_movies").isEmpty(), "date_movies",true);
        updateDateLabel(prefs.getPref("date_series").isEmpty(), "date_series",true);

        // Offline start sends no login request and shows no message; otherwise ApiTask posts the
        // stored username and password to the stored server URL and reports to
        // ChristmasApiCallback with code 0.
        if(NetworkUtils.isConnected(this)){
            new ApiTask(
                new ChristmasApiCallback(this, 0),
                prefs.getServerUrl(),
                RandomHolder.buildLoginParams(prefs.getUsername(), prefs.getPassword())
            ).execute();
        }

        // The flag is a static String compared with "1" and reset to "0" before anything else, so
        // a set flag restarts the live bar once. The same four overlay views that updateDateLabel
        // ties to date_tv are shown again while it refills.
        if(AdsConfig.reloadLiveFlag.equals("1")) {
            try {
                AdsConfig.reloadLiveFlag = "0";
                liveProgress.setVisibility(View.VISIBLE);
                livePercent = 0;
                liveProgress.setProgress(livePercent);
                findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                // First progress step runs 10 ms later on liveHandler, so onDestroy can cancel it
                // and any steps it queues there.
                liveHandler.postDelayed(new ChristmasProgressRunnable(this, 2), 10);
            } catch (Exception ignored){}
        }
        // Same one-shot restart for series, with only the series overlay shown and steps queued on
        // seriesHandler.
        if(AdsConfig.reloadSeriesFlag.equals("1")) {
            try {
                AdsConfig.reloadSeriesFlag = "0";
                seriesProgress.setVisibility(View.VISIBLE);
                seriesPercent = 0;
                seriesProgress.setProgress(seriesPercent);
                findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                seriesHandler.postDelayed(new ChristmasProgressRunnable(this, 3), 10);
            } catch (Exception ignored){}
        }

        // Posted on new handlers rather than the section handlers, so they fire at 500 ms and then
        // 600 ms and are not among the queues cleared in onDestroy.
        new Handler(Looper.getMainLooper()).postDelayed(new ChristmasDelayedRunnable(this, 0), 500);

        new Handler(Looper.getMainLooper()).postDelayed(new ChristmasDelayedRunnable(this, 1), 600);

        // Ads
        if (!DeviceUtils.isTvBox(this)) {
            // Ad setup and loading are skipped entirely on TV boxes.
            new AdsManager(this).initialize();
            // AdMob
            if (AdsConfig.isRewardMovie || AdsConfig.isRewardSeries || AdsConfig.isRewardLive || AdsConfig.isRewardCatchUp || AdsConfig.isRewardRadio ){
                // A single rewarded ad is loaded if any of the five reward flags is set, not one
                // per flag.
                RewardedAd.load(getApplicationContext(), AdsConfig.rewardedAdId, new AdRequest.Builder().build(), new RewardedAdListener());
            }
            if (Boolean.TRUE.equals(AdsConfig.isInterstitialAd)) {
                // The npa extra set to "1" asks AdMob for non-personalized ads on the interstitial
                // request only; the rewarded request above carries no such extra.
                Bundle extras = BundleHelper.of("npa", "1");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                InterstitialAd.load(getApplicationContext(), AdsConfig.interstitialAdId, adRequest, new InterstitialAdListener());
            }
        }

        // Permission
        PermissionManager.getInstance().requestPermission(false, new PermissionCallback());

        // Back pressed
        getOnBackPressedDispatcher().addCallback(this , new BackPressHandler(this, 22));

        if (DeviceUtils.isTvBox(this)) {
            // On TV boxes focus starts on the live tile so remote navigation has a starting point.
            findViewById(R.id.select_live).requestFocus();
        }
    }

    /**
     * Draws one section's state from isDateEmpty. If true, it shows a download icon, clears the
     * label, shows the overlays (when isMenu) and hides the shimmer. If false or null, it shows a
     * refresh icon and "last updated" plus the stored date, hides the overlays and shows the
     * shimmer unless the shimmer pref is false. For example, isDateEmpty=false with isShimmerHome
     * null leaves the shimmer visible.
     */
    public final void updateDateLabel(Boolean isDateEmpty, String dateKey, Boolean isMenu) {
        // A switch on a String throws NullPointerException for a null dateKey; an unknown key
        // matches no case and changes no views.
        switch (dateKey) {
            case "date_tv":

                tvAutoRenewIcon.setImageResource(Boolean.TRUE.equals(isDateEmpty)
                        ? R.drawable.ic_file_download
                        : R.drawable.ic_repeate
                );
                tvAutoRenewDate.setText(Boolean.TRUE.equals(isDateEmpty)
                        ? ""
                        : DialogUtils.appendLastUpdated(prefs, "date_tv", new StringBuilder().append(getString(R.string.last_updated))));

                if (Boolean.TRUE.equals(isMenu)) {
                    findViewById(R.id.vw_live_tv).setVisibility(Boolean.TRUE.equals(isDateEmpty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_live_epg).setVisibility(Boolean.TRUE.equals(isDateEmpty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_catch_up).setVisibility(Boolean.TRUE.equals(isDateEmpty) ? View.VISIBLE : View.GONE);
                    findViewById(R.id.vw_multiple_screen).setVisibility(Boolean.TRUE.equals(isDateEmpty) ? View.VISIBLE : View.GONE);
                }

                // Shimmer shows only when data exists and the home-shimmer pref is not explicitly
                // false, so a null pref counts as enabled.
                if(!Boolean.TRUE.equals(isDateEmpty) && !Boolean.FALSE.equals(prefs.isShimmerHome())) {
                    liveShimmer.setVisibility(View.VISIBLE);
                } else {
                    liveShimmer.setVisibility(View.GONE);
                }
                break;

            case "date_movies":

                movieAutoRenewIcon.setImageResource(Boolean.TRUE.equals(isDateEmpty)
                        ? R.drawable.ic_file_download
                        : R.drawable.ic_repeate
                );
                movieAutoRenewDate.setText(Boolean.TRUE.equals(isDateEmpty)
                        ? ""
                        : DialogUtils.appendLastUpdated(prefs, "date_movies", new StringBuilder().append(getString(R.string.last_updated))));

                if (Boolean.TRUE.equals(isMenu)) {
                    findViewById(R.id.vw_movie).setVisibility(Boolean.TRUE.equals(isDateEmpty) ? View.VISIBLE : View.GONE);
                }

                if(!Boolean.TRUE.equals(isDateEmpty) && !Boolean.FALSE.equals(prefs.isShimmerHome())) {
                    movieShimmer.setVisibility(View.VISIBLE);
                } else {
                    movieShimmer.setVisibility(View.GONE);
                }
                break;

            case "date_series":

                seriesAutoRenewIcon.setImageResource(Boolean.TRUE.equals(isDateEmpty)
                        ? R.drawable.ic_file_download
                        : R.drawable.ic_repeate
                );
                seriesAutoRenewDate.setText(Boolean.TRUE.equals(isDateEmpty)
                        ? ""
                        : DialogUtils.appendLastUpdated(prefs, "date_series", new StringBuilder().append(getString(R.string.last_updated))));

                if (Boolean.TRUE.equals(isMenu)) {
                    findViewById(R.id.vw_serials).setVisibility(Boolean.TRUE.equals(isDateEmpty) ? View.VISIBLE : View.GONE);
                }

                if(!Boolean.TRUE.equals(isDateEmpty) && !Boolean.FALSE.equals(prefs.isShimmerHome())) {
                    seriesShimmer.setVisibility(View.VISIBLE);
                } else {
                    seriesShimmer.setVisibility(View.GONE);
                }
                break;
        }
        // Runs after every call, including one whose key matched no case.
        new UiUpdateTask(this, 0).execute();
    }

    /**
     * Offline, the live bar is hidden so it does not sit at a stale value, and an error toast is
     * shown; online, LoadTask mode 0 reports to ChristmasTaskCallback with code 0.
     */
    public final void loadLive() {
        if (!NetworkUtils.isConnected(this)) {
            liveProgress.setVisibility(View.GONE);
            Toasty.makeText(this, Boolean.TRUE, getString(R.string.err_internet_not_connected), 0);
        } else {
            new LoadTask(this, new ChristmasTaskCallback(this, 0), 0).execute();
        }
    }

    /**
     * Same pattern as loadLive with LoadTask mode 2 and callback code 1.
     */
    public final void loadSeries() {
        if (!NetworkUtils.isConnected(this)) {
            seriesProgress.setVisibility(View.GONE);
            Toasty.makeText(this, Boolean.TRUE, getString(R.string.err_internet_not_connected), 0);
        } else {
            new LoadTask(this, new ChristmasTaskCallback(this, 1), 2).execute();
        }
    }

    /**
     * Same pattern with LoadTask mode 1, but results go to ChristmasApiCallback with code 1.
     */
    public final void loadMovies() {
        if (!NetworkUtils.isConnected(this)) {
            movieProgress.setVisibility(View.GONE);
            Toasty.makeText(this, Boolean.TRUE, getString(R.string.err_internet_not_connected), 0);
        } else {
            new LoadTask(this, new ChristmasApiCallback(this, 1), 1).execute();
        }
    }

    /**
     * Static so callbacks holding the activity can call it; it does nothing while finishing,
     * before onCreate has created the dialog, or when the dialog is already up, so repeated calls
     * never stack dialogs.
     */
    public static void showProgressDialog(ChristmasActivity activity) {
        if(!activity.isFinishing()) {
            if (activity.progressDialog != null) {
                if (!activity.progressDialog.isShowing()) {
                    activity.progressDialog.show();
                }
            }
        }
    }

    /**
     * Does not check isFinishing; an IllegalArgumentException from dismiss, which Android throws
     * when the dialog's window is no longer attached, is swallowed.
     */
    public static void hideProgressDialog(ChristmasActivity activity) {
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (IllegalArgumentException ignored) {}
            }
        }
    }

    /**
     * Only the live date decides the result; an empty value also opens the download dialog as a
     * side effect before returning false, so callers should not show their own prompt.
     */
    public final boolean isDataCached() {
        if (prefs.getPref("date_tv").isEmpty()) {
            // If cache is empty
            DialogHelper.showDownloadDialog(this, new ChristmasActivityCallbacks(this, 1));
            return false; // no Cache Found
        } else {
            return true; // Cache Found
        }
    }
    /**
     * Reads switch_snow_fall, defaulting to true when never set. When off, every flake stops
     * falling; when on, every flake falls again and the view restarts, but only if the flake array
     * already exists. Visibility follows the same pref, and any exception, such as a missing view,
     * is ignored.
     */
    public final void updateSnowfall(){
        try {
            SnowfallView snowfallView = findViewById(R.id.view_snow_fall);
            if (!Boolean.TRUE.equals(prefs.prefs.getBoolean("switch_snow_fall", true))) {
                Snowflake[] snowflakes = snowfallView.snowflakes;
                if (snowflakes != null) {
                    for (Snowflake snowflake : snowflakes) {
                        snowflake.falling = false;
                    }
                }
            } else {
                Snowflake[] snowflakes = snowfallView.snowflakes;
                if (snowflakes != null) {
                    for (Snowflake snowflake : snowflakes) {
                        snowflake.falling = true;
                    }
                    snowfallView.start();
                }
            }
            snowfallView.setVisibility(Boolean.TRUE.equals(prefs.prefs.getBoolean("switch_snow_fall", true)) ? View.VISIBLE : View.GONE );
        } catch (Exception ignored) {}
    }

    @Override
    public final void onDestroy() {
        // Cleanup database
        try {
            if (database != null) {
                // Closed here because this activity created the helper in onCreate; errors on
                // close are ignored so cleanup continues.
                database.close();
            }
        } catch (Exception ignored) {}
        // Progress steps still queued would update this screen's views after it is gone.
        liveHandler.removeCallbacksAndMessages(null);
        movieHandler.removeCallbacksAndMessages(null);
        seriesHandler.removeCallbacksAndMessages(null);
        // Called last so the handlers are already emptied before the base class tears down.
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // Cleared before redrawing so labels and snowfall refresh once per set flag, not on every
        // resume.
        if (Boolean.TRUE.equals(AdsConfig.refreshDatesFlag)) {
            AdsConfig.refreshDatesFlag = Boolean.FALSE;
            updateDateLabel(prefs.getPref("date_tv").isEmpty(), "date_tv",true);
            updateDateLabel(prefs.getPref("date_movies").isEmpty(), "date_movies",true);
            updateDateLabel(prefs.getPref("date_series").isEmpty(), "date_series",true);
            updateSnowfall();
        }
        // Cleared before recreate() so the new instance's onResume sees false and does not
        // recreate again in a loop.
        if (Boolean.TRUE.equals(AdsConfig.isRecreate)) {
            AdsConfig.isRecreate = Boolean.FALSE;
            recreate();
        }
        super.onResume();
    }
}
