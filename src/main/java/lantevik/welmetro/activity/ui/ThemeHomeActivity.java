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

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.BackPressHandler;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import ads.AdsManager;
import ads.InterstitialAdListener;
import ads.RewardedAdListener;
import app.callbacks.ActivityActionRunnable;
import app.callbacks.ActivityCallbacks;
import app.dialogs.DialogHelper;
import app.welmetro.callbacks.HomeLoadListener;
import app.welmetro.callbacks.HomeTileListener;
import app.welmetro.callbacks.UiUpdateTask;
import bundles.BundleHelper;
import config.AdsConfig;
import lantevik.welmetro.utils.helper.SessionPrefs;
import listeners.RequestListener;
import navigation.MainNavigator;
import permissions.PermissionCallback;
import permissions.PermissionManager;
import tasks.ApiTask;
import tasks.LoadTask;
import ui.ActivityHelper;
import util.RandomHolder;
import utils.DialogUtils;

import store.cood.istar.R;

/**
 * The body that the tile theme homes share (Glossy, OneUI, PlayBox, VUI, Black Panther, Ramadan,
 * Movie UI, and the first page of Vibe UI), as the Christmas home does it: the date, the live TV,
 * movie and series tiles with their download state and totals, the icons that open the other
 * screens, the catalogue downloads with their bars, the account refresh on opening, the ads and
 * the back key. A theme gives its window-insets, pop-up-ad and back-key cases, and plugs its own
 * callbacks in through loadLive/loadMovies/loadSeries, bindTiles, longClick and barRunner.
 */
public abstract class ThemeHomeActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;

    /** The sections, numbered as the LoadTask types. */
    public static final int LIVE = 0, MOVIES = 1, SERIES = 2;
    /** Each section's download date, empty until its catalogue is stored. */
    public static final String[] DATE_KEYS = {"date_tv", "date_movies", "date_series"};
    /** The after-download modes of the OneUI, VUI and PlayBox bar runners, by section. */
    protected static final int[] RUNNER_MODES = {1, 0, 4};

    /** The covers over the tiles that need each section's catalogue. */
    private static final int[][] COVERS = {
            {R.id.vw_live_tv, R.id.vw_live_epg, R.id.vw_catch_up, R.id.vw_multiple_screen},
            {R.id.vw_movie}, {R.id.vw_serials}};
    /** The tiles and icons by HomeTileListener mode. */
    private static final int[] TILES = {R.id.select_serials, R.id.select_epg, R.id.select_multiple_screen,
            R.id.iv_notifications, R.id.ll_tv_auto_renew, R.id.ll_movie_auto_renew, R.id.ll_series_auto_renew,
            R.id.select_catch_up, R.id.iv_radio, R.id.iv_file_download, R.id.iv_profile, R.id.iv_profile_re,
            R.id.iv_settings, R.id.select_live, R.id.select_movie};
    private static final int[] SECTION_TILES = {R.id.select_live, R.id.select_movie, R.id.select_serials};
    private static final int[] RENEW_DATES = {R.id.tv_tv_auto_renew, R.id.tv_movie_auto_renew, R.id.tv_series_auto_renew};
    private static final int[] RENEW_ICONS = {R.id.iv_tv_auto_renew, R.id.iv_movie_auto_renew, R.id.iv_series_auto_renew};
    private static final int[] SHIMMERS = {R.id.shimmer_view_live, R.id.shimmer_view_movie, R.id.shimmer_view_serials};

    private final int insetsMode, adsCase, backKind;

    public SessionPrefs prefs;
    public ProgressDialog progressDialog;
    /** The view that holds the tiles: the screen, or Vibe UI's first page. */
    public View homeRoot;
    /** All three handlers post to the main looper, so their runnables can update views. */
    public final Handler liveHandler = new Handler(Looper.getMainLooper());
    public final Handler movieHandler = new Handler(Looper.getMainLooper());
    public final Handler seriesHandler = new Handler(Looper.getMainLooper());
    public ProgressBar liveProgress, movieProgress, seriesProgress;
    public int livePercent, moviePercent, seriesPercent;
    public TextView totalLiveText, totalMoviesText, totalSeriesText;
    private final TextView[] renewDates = new TextView[3];
    private final ImageView[] renewIcons = new ImageView[3];
    private final View[] shimmers = new View[3];

    /**
     * @param insetsMode the ActivityCallbacks case that pads the screen by the system bars
     * @param adsCase    the ActivityActionRunnable case that shows the pop-up ad, or -1 for none
     * @param backKind   the BackPressHandler case of the back key
     */
    protected ThemeHomeActivity(int insetsMode, int adsCase, int backKind) {
        this.insetsMode = insetsMode;
        this.adsCase = adsCase;
        this.backKind = backKind;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_themes_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Landscape is requested before super.onCreate, so the first layout is already landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_ui), new ActivityCallbacks(insetsMode));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        prefs = new SessionPrefs((Context) this);
        progressDialog = new ProgressDialog(this, true);
        createHome();

        // When offline the account details are not asked for, and nothing is shown.
        if (NetworkUtils.isConnected(this)) {
            new ApiTask(new HomeLoadListener(this, HomeLoadListener.ACCOUNT), prefs.getServerUrl(),
                    RandomHolder.buildLoginParams(prefs.getUsername(), prefs.getPassword())).execute();
        }

        // The pop-up ad shows 600 ms after opening, through the theme's ActivityActionRunnable case,
        // or directly for a theme that has none.
        Runnable popupAd = adsCase >= 0 ? new ActivityActionRunnable(this, adsCase) : () -> {
            if (!isFinishing()) {
                DialogHelper.showAdsDialog(this);
            }
        };
        new Handler(Looper.getMainLooper()).postDelayed(popupAd, 600);

        // AdMob runs only off TV boxes; the loads use the application context.
        if (!DeviceUtils.isTvBox(this)) {
            new AdsManager(this).initialize();
            if (AdsConfig.isRewardMovie || AdsConfig.isRewardSeries || AdsConfig.isRewardLive
                    || AdsConfig.isRewardCatchUp || AdsConfig.isRewardRadio) {
                RewardedAd.load(getApplicationContext(), AdsConfig.rewardedAdId, new AdRequest.Builder().build(),
                        new RewardedAdListener());
            }
            // "npa" 1 asks for non-personalized interstitials.
            if (Boolean.TRUE.equals(AdsConfig.isInterstitialAd)) {
                InterstitialAd.load(getApplicationContext(), AdsConfig.interstitialAdId, new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, BundleHelper.of("npa", "1")).build(),
                        new InterstitialAdListener());
            }
        }

        PermissionManager.getInstance().requestPermission(false, new PermissionCallback());
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, backKind));
    }

    /** Builds what the screen shows under its theme background; the tile homes show the tiles. */
    protected void createHome() {
        bindHome(findViewById(R.id.theme_ui));
    }

    /**
     * Finds the tiles under root, wires them and shows each section's download state. A section
     * that a sync elsewhere has just stored (AdsConfig's reload flags, each read once) gets its
     * date and runs its bar to the end.
     */
    public void bindHome(View root) {
        homeRoot = root;
        liveProgress = root.findViewById(R.id.pb_live_tv);
        movieProgress = root.findViewById(R.id.pb_movie);
        seriesProgress = root.findViewById(R.id.pb_serials);
        totalLiveText = root.findViewById(R.id.tv_total_live);
        totalMoviesText = root.findViewById(R.id.tv_total_movies);
        totalSeriesText = root.findViewById(R.id.tv_total_serials);
        for (int section = LIVE; section <= SERIES; section++) {
            renewDates[section] = root.findViewById(RENEW_DATES[section]);
            renewIcons[section] = root.findViewById(RENEW_ICONS[section]);
            shimmers[section] = root.findViewById(SHIMMERS[section]);
        }
        RandomHolder.bindWifiIcon(root.findViewById(R.id.iv_wifi), this);
        TextView date = root.findViewById(R.id.iv_app_date);
        date.setText(new SimpleDateFormat("EEE, d MMM yyyy").format(Calendar.getInstance().getTime()));

        if (!prefs.isDownload()) {
            root.findViewById(R.id.iv_file_download).setVisibility(View.GONE);
        }
        // Only an explicit FALSE hides radio.
        if (Boolean.FALSE.equals(prefs.isRadioEnabled())) {
            root.findViewById(R.id.iv_radio).setVisibility(View.GONE);
        }
        bindTiles(root);
        for (int section = LIVE; section <= SERIES; section++) {
            root.findViewById(SECTION_TILES[section]).setOnLongClickListener(longClick(section));
        }
        refreshDates();

        if (AdsConfig.reloadLiveFlag.equals("1")) {
            AdsConfig.reloadLiveFlag = "0";
            replay(LIVE);
        }
        if (AdsConfig.reloadSeriesFlag.equals("1")) {
            AdsConfig.reloadSeriesFlag = "0";
            replay(SERIES);
        }
        // TV boxes are driven by remote keys, so focus starts on the live tile.
        if (DeviceUtils.isTvBox(this)) {
            root.findViewById(R.id.select_live).requestFocus();
        }
    }

    /** Wires the tiles and icons; by default to HomeTileListener. */
    protected void bindTiles(View root) {
        for (int mode = 0; mode < TILES.length; mode++) {
            root.findViewById(TILES[mode]).setOnClickListener(new HomeTileListener(this, mode));
        }
    }

    /** The long-press handler of a section tile, which offers to reload the section. */
    protected View.OnLongClickListener longClick(int section) {
        return new HomeTileListener(this, new int[]{13, 14, 0}[section]);
    }

    /** The runnable that takes a section's bar to the end once its catalogue is stored. */
    public Runnable barRunner(int section) {
        return new HomeLoadListener(this, section, true);
    }

    public void loadLive() {
        startLoad(LIVE, new HomeLoadListener(this, LIVE));
    }

    public void loadMovies() {
        startLoad(MOVIES, new HomeLoadListener(this, MOVIES));
    }

    public void loadSeries() {
        startLoad(SERIES, new HomeLoadListener(this, SERIES));
    }

    public final void loadSection(int section) {
        switch (section) {
            case LIVE -> loadLive();
            case MOVIES -> loadMovies();
            default -> loadSeries();
        }
    }

    /** Downloads a section's catalogue; offline, its bar hides and a toast says so instead. */
    protected final void startLoad(int section, RequestListener listener) {
        if (!NetworkUtils.isConnected(this)) {
            bar(section).setVisibility(View.GONE);
            Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
        } else {
            new LoadTask(this, listener, section).execute();
        }
    }

    /**
     * The screens built on live TV (guide, multi-screen, catch-up, radio) need its catalogue:
     * without it this offers the download and returns false.
     */
    public boolean checkAccess() {
        if (!prefs.getPref("date_tv").isEmpty()) {
            return true;
        }
        DialogHelper.showDownloadDialog(this, new HomeTileListener(this, 13));
        return false;
    }

    /**
     * An empty date shows the download icon and no text, and hides the shimmer; a stored date
     * shows the repeat icon with the "last updated" text. The covers follow only when isMenu is
     * true. Null flags count as false. The totals are counted again on every call.
     */
    public void updateDateLabel(Boolean isDateEmpty, String dateKey, Boolean isMenu) {
        int section = Arrays.asList(DATE_KEYS).indexOf(dateKey);
        if (section >= 0) {
            boolean empty = Boolean.TRUE.equals(isDateEmpty);
            renewIcons[section].setImageResource(empty ? R.drawable.ic_file_download : R.drawable.ic_repeate);
            renewDates[section].setText(empty ? "" : DialogUtils.appendLastUpdated(prefs, dateKey,
                    new StringBuilder().append(getString(R.string.last_updated))));
            if (Boolean.TRUE.equals(isMenu)) {
                showCovers(section, empty);
            }
            // A null isShimmerHome counts as enabled.
            shimmers[section].setVisibility(!empty && !Boolean.FALSE.equals(prefs.isShimmerHome())
                    ? View.VISIBLE : View.GONE);
        }
        new UiUpdateTask(this, 2).execute();
    }

    private void refreshDates() {
        for (String key : DATE_KEYS) {
            updateDateLabel(DialogUtils.checkDate(prefs, key), key, true);
        }
    }

    /** A sync elsewhere has just stored the section: its date is stamped and its bar run to the end. */
    private void replay(int section) {
        showCovers(section, true);
        ProgressBar bar = bar(section);
        bar.setVisibility(View.VISIBLE);
        setPercent(section, 0);
        bar.setProgress(0);
        prefs.saveTimestamp(DATE_KEYS[section]);
        updateDateLabel(false, DATE_KEYS[section], false);
        handler(section).postDelayed(barRunner(section), 10);
    }

    public final void showCovers(int section, boolean visible) {
        for (int id : COVERS[section]) {
            homeRoot.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final ProgressBar bar(int section) {
        return section == LIVE ? liveProgress : section == MOVIES ? movieProgress : seriesProgress;
    }

    public final Handler handler(int section) {
        return section == LIVE ? liveHandler : section == MOVIES ? movieHandler : seriesHandler;
    }

    public final int percent(int section) {
        return section == LIVE ? livePercent : section == MOVIES ? moviePercent : seriesPercent;
    }

    public final void setPercent(int section, int percent) {
        switch (section) {
            case LIVE -> livePercent = percent;
            case MOVIES -> moviePercent = percent;
            default -> seriesPercent = percent;
        }
    }

    /** Shows the loading dialog, unless the screen is closing or it already shows. */
    public static void startLoading(ThemeHomeActivity activity) {
        if (!activity.isFinishing() && activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    /** Hides the loading dialog; a window already gone is ignored. */
    public static void stopLoading(ThemeHomeActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the dialog's window is no longer attached
            }
        }
    }

    @Override
    public void onResume() {
        // Each static flag is cleared before it is acted on, so one change elsewhere causes one
        // refresh and one recreate. Vibe UI's first page may not exist yet; it shows the dates
        // when it is built.
        if (Boolean.TRUE.equals(AdsConfig.refreshDatesFlag)) {
            AdsConfig.refreshDatesFlag = Boolean.FALSE;
            if (homeRoot != null) {
                refreshDates();
            }
        }
        if (Boolean.TRUE.equals(AdsConfig.isRecreate)) {
            AdsConfig.isRecreate = Boolean.FALSE;
            recreate();
        }
        super.onResume();
    }
}
