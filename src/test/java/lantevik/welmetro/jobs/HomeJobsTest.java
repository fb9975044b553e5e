package lantevik.welmetro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.InterstitialAdListener;
import ads.RewardedAdListener;
import app.dialogs.DialogHelper;
import config.AdsConfig;
import fragment.LiveTvFragment;
import fragment.SeriesFragment;
import lantevik.welmetro.AppDriver;
import lantevik.welmetro.activity.AddPlaylistActivity;
import lantevik.welmetro.activity.CatchUpActivity;
import lantevik.welmetro.activity.CategoriesActivity;
import lantevik.welmetro.activity.DataSyncActivity;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.LiveTvActivity;
import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.NotificationsActivity;
import lantevik.welmetro.activity.PlaylistActivity;
import lantevik.welmetro.activity.ProfileActivity;
import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.activity.SeriesActivity;
import lantevik.welmetro.activity.SettingActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.ui.BlackPantherActivity;
import lantevik.welmetro.activity.ui.ChristmasActivity;
import lantevik.welmetro.activity.ui.GlossyActivity;
import lantevik.welmetro.activity.ui.HalloweenActivity;
import lantevik.welmetro.activity.ui.MovieUiActivity;
import lantevik.welmetro.activity.ui.OneUIActivity;
import lantevik.welmetro.activity.ui.PlayBoxActivity;
import lantevik.welmetro.activity.ui.RamadanActivity;
import lantevik.welmetro.activity.ui.SportsActivity;
import lantevik.welmetro.activity.ui.VUIActivity;
import lantevik.welmetro.activity.ui.VibeUIActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import models.ShowItem;
import navigation.MainNavigator;
import server.IptvServer;
import store.cood.istar.R;
import ui.ActivityHelper;

/** The home screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** The theme homes by is_theme number. */
    private static final Class<?>[] THEMES = {OneUIActivity.class, GlossyActivity.class, VUIActivity.class,
            PlayBoxActivity.class, VibeUIActivity.class, HalloweenActivity.class, ChristmasActivity.class,
            SportsActivity.class, RamadanActivity.class, BlackPantherActivity.class, MovieUiActivity.class};
    /** Each tile and the screen it opens once the catalogues are stored. */
    private static final Object[][] TILES = {{R.id.select_live, LiveTvActivity.class}, {R.id.select_movie, MovieActivity.class},
            {R.id.select_serials, SeriesActivity.class}, {R.id.select_epg, CategoriesActivity.class},
            {R.id.select_multiple_screen, MultipleScreenActivity.class}, {R.id.select_catch_up, CatchUpActivity.class},
            {R.id.iv_radio, RadioActivity.class}, {R.id.iv_file_download, DownloadActivity.class},
            {R.id.iv_notifications, NotificationsActivity.class}, {R.id.iv_profile, ProfileActivity.class},
            {R.id.iv_settings, SettingActivity.class}};
    private static final int[] SECTION_TILES = {R.id.select_live, R.id.select_movie, R.id.select_serials};
    private static final String[] DATE_KEYS = {"date_tv", "date_movies", "date_series"};
    private static final String[] JSON_KEYS = {"json_live", "json_movie", "json_series"};
    private static final int[] RENEW_BUTTONS = {R.id.ll_tv_auto_renew, R.id.ll_movie_auto_renew, R.id.ll_series_auto_renew};

    /**
     * The Movie UI home shows, once downloaded, a row of cards per movie and series category;
     * a movie card opens its details, a series card the series', and a row's "see all" its category.
     */
    @Test
    public void movieUiRowsOpenDetails() throws Exception {
        MovieUiActivity home = (MovieUiActivity) themeHome(10);
        home.findViewById(R.id.select_movie).performClick();
        home.findViewById(R.id.select_serials).performClick();
        assertTrue(AppDriver.waitFor(() -> home.movieRows.size() == 3 && home.seriesRows.size() == 2, 5000));
        RecyclerView movieRows = home.findViewById(R.id.rv_home_movies);
        AppDriver.clickItem(movieRows, 1);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("11", opened.getStringExtra("cat_id"));
        AppDriver.clickItem((RecyclerView) movieRows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_home_cat), 1);
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailsMovieActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2204", opened.getStringExtra("stream_id"));
        assertEquals("Late Checkout", opened.getStringExtra("stream_name"));
        RecyclerView seriesRows = home.findViewById(R.id.rv_home_series);
        AppDriver.clickItem(seriesRows, 1);
        shadowOf(home).getNextStartedActivity();
        AppDriver.clickItem((RecyclerView) seriesRows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_home_cat), 0);
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailsSeriesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3302", opened.getStringExtra("series_id"));
        // A card reused after one rated 0 shows the next one's stars, in movie and series rows.
        RecyclerView movieCards = movieRows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_home_cat);
        home.movieRows.get(1).get(0).rating = "0";
        assertEquals(View.VISIBLE, AppDriver.rebound(movieCards, 0, 1).findViewById(R.id.ll_card_star).getVisibility());
        RecyclerView seriesCards = seriesRows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_home_cat);
        home.seriesRows.get(1).add(0, new ShowItem("Unrated", "3399", "", "0", "21"));
        assertEquals(View.VISIBLE, AppDriver.rebound(seriesCards, 0, 1).findViewById(R.id.ll_card_star).getVisibility());
    }

    /** Installs Picasso's provider, as the app's process start does. */
    @Before
    public void picasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "store.cood.istar.com.squareup.picasso");
    }

    /** Puts back the static ad settings a test changed, which outlive it in the same sandbox. */
    @After
    public void resetAds() {
        AdsConfig.popupAdsImage = "";
        AdsConfig.popupAdsUrl = "";
        AdsConfig.isInterstitialAd = false;
        AdsConfig.isRewardLive = false;
        DialogHelper.dialog = null;
    }

    /**
     * The sign-in opens the panel's theme;
     * MainNavigator then opens the home of each is_theme number. On each home a section tile first downloads
     * its catalogue (date stamped, bar run out, tiles uncovered); a long press or the renew button reloads
     * that section after asking; every tile opens its screen (live TV and movies as pageType "online"); and
     * the logout icon ends the session.
     */
    @Test
    public void eachThemeDownloadsAndItsTilesOpenTheirScreens() throws Exception {
        Activity home = AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        assertEquals(ChristmasActivity.class, home.getClass());
        SessionPrefs prefs = new SessionPrefs(home);
        ConnectivityHelper store = new ConnectivityHelper(home, 0);
        List<String> wrong = new ArrayList<>();
        for (int theme = 0; theme < THEMES.length; theme++) {
            prefs.prefs.edit().putInt("is_theme", theme).remove("date_tv").remove("date_movies").remove("date_series").commit();
            MainNavigator.openMain(home);
            home = AppDriver.follow(home, 2000);
            assertEquals(THEMES[theme], home.getClass());
            String name = home.getClass().getSimpleName();
            for (int s = 0; s < 3; s++) {
                home.findViewById(SECTION_TILES[s]).performClick();
                String key = DATE_KEYS[s];
                assertTrue(name + " " + key, AppDriver.waitFor(() -> !prefs.getPref(key).isEmpty(), 5000));
            }
            assertNull(name, shadowOf(home).getNextStartedActivity());
            AppDriver.advance(3000);
            for (int cover : new int[]{R.id.vw_live_tv, R.id.vw_movie, R.id.vw_serials, R.id.pb_live_tv, R.id.pb_movie, R.id.pb_serials}) {
                assertEquals(name + " " + home.getResources().getResourceEntryName(cover), View.GONE, home.findViewById(cover).getVisibility());
            }
            TextView total = home.findViewById(R.id.tv_total_live);
            assertTrue(name, AppDriver.waitFor(() -> total.getText().toString().equals(String.valueOf(liveChannels())), 3000));
            if (home instanceof SportsActivity) {
                ImageView poster = home.findViewById(R.id.iv_sports_poster);
                assertTrue(AppDriver.waitFor(() -> poster.getDrawable() != null, 5000));
            }
            // With a date stored, a long press on a section tile and its renew button each ask, and Yes
            // downloads that section again.
            for (int s = 0; s < 3; s++) {
                for (int id : new int[]{SECTION_TILES[s], RENEW_BUTTONS[s]}) {
                    int section = s;
                    store.setString(JSON_KEYS[s], "[]");
                    if (id == SECTION_TILES[s]) {
                        home.findViewById(id).performLongClick();
                    } else {
                        home.findViewById(id).performClick();
                    }
                    DialogHelper.dialog.findViewById(R.id.tv_dialog_yes).performClick();
                    assertTrue(name + " " + home.getResources().getResourceEntryName(id),
                            AppDriver.waitFor(() -> stored(store, section) > 0, 5000));
                }
            }
            AppDriver.advance(3000);
            for (Object[] tile : TILES) {
                home.findViewById((Integer) tile[0]).performClick();
                Intent opened = shadowOf(home).getNextStartedActivity();
                String got = opened == null ? "nothing" : opened.getComponent().getClassName()
                        + (opened.hasExtra("pageType") ? "/" + opened.getStringExtra("pageType") : "");
                String want = ((Class<?>) tile[1]).getName()
                        + (tile[1] == LiveTvActivity.class || tile[1] == MovieActivity.class ? "/online" : "");
                if (!got.equals(want)) {
                    wrong.add(name + " " + home.getResources().getResourceEntryName((Integer) tile[0]) + ": " + got);
                }
            }
            // The logout icon asks first; Yes ends the session and opens the accounts list. The
            // account is then put back for the next theme.
            Map<String, ?> session = new HashMap<>(prefs.prefs.getAll());
            home.findViewById(R.id.iv_profile_re).performClick();
            DialogHelper.dialog.findViewById(R.id.tv_dialog_yes).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(name, UsersListActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());
            assertFalse(name, prefs.isLogged());
            SharedPreferences.Editor restore = prefs.prefs.edit();
            session.forEach((key, value) -> {
                if (value instanceof String) restore.putString(key, (String) value);
                else if (value instanceof Boolean) restore.putBoolean(key, (Boolean) value);
                else if (value instanceof Integer) restore.putInt(key, (Integer) value);
            });
            restore.commit();
        }
        assertEquals(new ArrayList<String>(), wrong);
    }

    /**
     * On a first run the guide tile offers the live download; Yes downloads it (bar, date,
     * totals from the server); a long press then asks before reloading, and the reload stores the list again.
     */
    @Test
    public void firstRunPromptDownloadsLiveAndLongPressReloads() throws Exception {
        ChristmasActivity home = (ChristmasActivity) AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        AppDriver.advance(700);
        assertEquals(View.VISIBLE, home.findViewById(R.id.vw_live_tv).getVisibility());
        home.findViewById(R.id.select_epg).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        List<String> texts = AppDriver.texts(DialogHelper.dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.live_not_downloaded)));
        DialogHelper.dialog.findViewById(R.id.tv_dialog_yes).performClick();
        assertTrue(AppDriver.waitFor(() -> !home.prefs.getPref("date_tv").isEmpty(), 5000));
        assertEquals(home.getString(R.string.added_success), ShadowToast.getTextOfLatestToast());
        AppDriver.advance(3000);
        assertEquals(View.GONE, home.findViewById(R.id.vw_live_tv).getVisibility());
        assertEquals(View.GONE, home.liveProgress.getVisibility());
        String streams = String.valueOf(liveChannels());
        assertTrue(AppDriver.waitFor(() -> home.totalLiveText.getText().toString().equals(streams), 3000));
        assertTrue(home.tvAutoRenewDate.getText().toString().startsWith(home.getString(R.string.last_updated)));
        assertEquals(new SimpleDateFormat("EEE, d MMM yyyy").format(new Date()),
                ((TextView) home.findViewById(R.id.iv_app_date)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_snow_fall).getVisibility());

        ConnectivityHelper store = new ConnectivityHelper(home, 0);
        store.setString("json_live", "[]");
        home.findViewById(R.id.select_live).performLongClick();
        DialogHelper.dialog.findViewById(R.id.tv_dialog_yes).performClick();
        assertTrue(AppDriver.waitFor(() -> store.getLive().size() == liveChannels(), 5000));
    }

    /**
     * Download errors: a refused account shows the refusal, a server that does not answer shows "not
     * connected", and offline nothing is asked; each time the section's date stays empty and its tile covered.
     */
    @Test
    public void downloadErrorsLeaveTheSectionEmpty() throws Exception {
        ChristmasActivity home = (ChristmasActivity) AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        home.prefs.prefs.edit().putString("password", ((ActivityHelper) home.prefs.crypto).encrypt("wrong")).commit();
        home.findViewById(R.id.select_live).performClick();
        assertTrue(AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals(home.getString(R.string.err_login_not_incorrect), ShadowToast.getTextOfLatestToast());
        assertEquals("", home.prefs.getPref("date_tv"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.vw_live_tv).getVisibility());

        ShadowToast.reset();
        IptvServer.stop();
        home.findViewById(R.id.select_movie).performClick();
        assertTrue(AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals(home.getString(R.string.err_server_not_connected), ShadowToast.getTextOfLatestToast());
        assertEquals("", home.prefs.getPref("date_movies"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.vw_movie).getVisibility());

        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.select_serials).performClick();
        assertEquals(home.getString(R.string.err_internet_not_connected), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.seriesProgress.getVisibility());
        assertEquals("", home.prefs.getPref("date_series"));
    }

    /**
     * A playlist login opens the playlist home, whose tiles open live TV and movies of the playlist and
     * the other screens; its back key asks before quitting.
     */
    @Test
    public void playlistHomeTiles() throws Exception {
        AppDriver.startServer();
        Context app = RuntimeEnvironment.getApplication();
        AddPlaylistActivity add = AppDriver.launch(AddPlaylistActivity.class, new Intent(app, AddPlaylistActivity.class).putExtra("from", ""));
        add.findViewById(R.id.tv_mode_url).performClick();
        add.etName.setText("My list");
        add.etUrl.setText(IptvServer.baseUrl() + "playlist.m3u");
        add.findViewById(R.id.ll_btn_add).performClick();
        Activity home = AppDriver.follow(add, 5000);
        assertEquals(PlaylistActivity.class, home.getClass());
        Object[][] tiles = {{R.id.select_live, LiveTvActivity.class}, {R.id.select_movie, MovieActivity.class},
                {R.id.select_multiple_screen, MultipleScreenActivity.class}, {R.id.iv_notifications, NotificationsActivity.class},
                {R.id.iv_file_download, DownloadActivity.class}, {R.id.iv_settings, SettingActivity.class}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), opened.getComponent().getClassName());
            if (tile[1] == LiveTvActivity.class || tile[1] == MovieActivity.class) {
                assertEquals("playlist", opened.getStringExtra("pageType"));
            }
        }
        AppDriver.advance(700);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppDriver.texts(DialogHelper.dialog.getWindow().getDecorView()).contains(home.getString(R.string.sure_exit)));
    }

    /**
     * Vibe UI: the live tab shows its empty page before a download and the channels after;
     * the menu lists the live entries only once live TV is stored, each entry opens its screen (logout asks
     * first), and "reload data" clears every list and date and rebuilds the screen on the home page.
     */
    @Test
    public void vibeTabsAndMenu() throws Exception {
        VibeUIActivity home = (VibeUIActivity) themeHome(4);
        // The pop-up advert's turn (none is set) comes 600 ms after opening.
        AppDriver.advance(700);
        home.findViewById(R.id.tv_vibe_live).performClick();
        AppDriver.settle();
        LiveTvFragment live = (LiveTvFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":1");
        assertEquals(View.VISIBLE, live.emptyView.getVisibility());
        home.findViewById(R.id.tv_vibe_series).performClick();
        AppDriver.settle();
        SeriesFragment series = (SeriesFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":2");
        assertEquals(View.VISIBLE, series.emptyView.getVisibility());
        assertEquals(2, home.viewPager.getCurrentItem());

        assertEquals(5, openMenu(home).getAdapter().getItemCount());

        home.findViewById(R.id.tv_vibe_home).performClick();
        home.findViewById(R.id.select_live).performClick();
        assertTrue(AppDriver.waitFor(() -> !home.prefs.getPref("date_tv").isEmpty(), 5000));
        home.findViewById(R.id.tv_vibe_live).performClick();
        assertTrue(AppDriver.waitFor(() -> live.channels.size() == liveChannels(), 5000));

        assertEquals(8, openMenu(home).getAdapter().getItemCount());
        Class<?>[] screens = {ProfileActivity.class, null, DownloadActivity.class, SettingActivity.class,
                CategoriesActivity.class, CatchUpActivity.class, MultipleScreenActivity.class};
        for (int item = 0; item < screens.length; item++) {
            AppDriver.clickItem(openMenu(home), item);
            Intent opened = shadowOf(home).getNextStartedActivity();
            if (screens[item] == null) {
                assertNull(opened);
                assertTrue(AppDriver.texts(DialogHelper.dialog.getWindow().getDecorView()).contains(home.getString(R.string.sure_logout)));
            } else {
                assertEquals(screens[item].getName(), opened.getComponent().getClassName());
            }
        }
        AppDriver.clickItem(openMenu(home), 7);
        assertEquals("", home.prefs.getPref("date_tv"));
        assertEquals(0, new ConnectivityHelper(home, 0).getLive().size());
        assertEquals(0, home.viewPager.getCurrentItem());
    }

    /**
     * Opening the home with catalogues older than the automation hours runs the sync first: it
     * downloads again each stored section whose auto-update is on, skips the others, reaches 100 % and
     * opens the home, which stamps the refreshed live section's date; synced since, the home opens at once.
     */
    @Test
    public void syncRefreshesStoredSections() throws Exception {
        ChristmasActivity home = (ChristmasActivity) AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        ConnectivityHelper store = new ConnectivityHelper(home, 0);
        home.prefs.prefs.edit().putString("date_tv", "01-01-2020 00:00:00").putString("date_movies", "1")
                .putBoolean("auto_update_movies", false).commit();
        store.setString("json_live", "[]");
        store.setString("json_movie", "[]");
        MainNavigator.openMain(home);
        DataSyncActivity sync = (DataSyncActivity) AppDriver.follow(home, 2000);
        ChristmasActivity next = (ChristmasActivity) AppDriver.follow(sync, 5000);
        assertEquals("100%", sync.percentText.getText().toString());
        assertEquals(sync.getString(R.string.sync_done), sync.statusText.getText().toString());
        assertEquals(liveChannels(), store.getLive().size());
        assertEquals(0, store.getMovies(null).size());
        assertFalse(store.getPref("update_date").isEmpty());
        AppDriver.advance(3000);
        assertNotEquals("01-01-2020 00:00:00", home.prefs.getPref("date_tv"));
        assertEquals("1", home.prefs.getPref("date_movies"));
        assertEquals(View.GONE, next.findViewById(R.id.vw_live_tv).getVisibility());
        // Synced within the automation hours: the home opens at once.
        MainNavigator.openMain(next);
        assertEquals(ChristmasActivity.class, AppDriver.follow(next, 2000).getClass());
    }

    /** Opening a home asks the server for the account again and stores it, on each kind of home. */
    @Test
    public void homeRefreshesAccountOnOpen() throws Exception {
        Activity start = AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        SessionPrefs prefs = new SessionPrefs(start);
        for (Class<?> type : new Class<?>[]{ChristmasActivity.class, HalloweenActivity.class, SportsActivity.class, OneUIActivity.class}) {
            prefs.prefs.edit().putString("exp_date", "0").commit();
            AppDriver.launch((Class<? extends Activity>) type, new Intent(start, type));
            assertTrue(type.getSimpleName(), AppDriver.waitFor(() -> "1924991999".equals(prefs.getExpDate()), 5000));
        }
    }

    /**
     * With the panel's pop-up advert set, each home shows it 600 ms after opening and its image
     * opens the advert's link; AdMob's stand-in answers no fill, so no interstitial or rewarded ad is kept.
     */
    @Test
    public void popupAdvertAndNoAdMobFill() throws Exception {
        Activity start = AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        AdsConfig.popupAdsImage = IptvServer.baseUrl() + "images/ad one.png";
        AdsConfig.popupAdsUrl = IptvServer.baseUrl() + "offer";
        AdsConfig.isInterstitialAd = true;
        AdsConfig.isRewardLive = true;
        List<Class<?>> homes = new ArrayList<>(List.of(THEMES));
        homes.add(PlaylistActivity.class);
        for (Class<?> type : homes) {
            InterstitialAdListener.loadedAd = new InterstitialAd() { };
            RewardedAdListener.loadedAd = new RewardedAd() { };
            DialogHelper.dialog = null;
            Activity home = AppDriver.launch((Class<? extends Activity>) type, new Intent(start, type));
            AppDriver.advance(700);
            assertNotNull(type.getSimpleName(), DialogHelper.dialog);
            DialogHelper.dialog.findViewById(R.id.vw_ads).performClick();
            Intent link = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(AdsConfig.popupAdsUrl, link.getDataString());
            assertNull(InterstitialAdListener.loadedAd);
            assertNull(RewardedAdListener.loadedAd);
        }
        AppDriver.launch(ChristmasActivity.class, new Intent(start, ChristmasActivity.class));
        AppDriver.advance(700);
        Dialog advert = DialogHelper.dialog;
        advert.findViewById(R.id.iv_back_ads).performClick();
        assertFalse(advert.isShowing());
    }

    /** The back key on a home asks before quitting: No keeps the home, Yes closes the app. */
    @Test
    public void backAsksBeforeExit() throws Exception {
        ChristmasActivity home = (ChristmasActivity) AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        AppDriver.advance(700);
        home.getOnBackPressedDispatcher().onBackPressed();
        List<String> texts = AppDriver.texts(DialogHelper.dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.sure_exit)));
        DialogHelper.dialog.findViewById(R.id.tv_dialog_no).performClick();
        assertFalse(DialogHelper.dialog != null && DialogHelper.dialog.isShowing());
        assertFalse(home.isFinishing());
        home.getOnBackPressedDispatcher().onBackPressed();
        DialogHelper.dialog.findViewById(R.id.tv_dialog_yes).performClick();
        assertTrue(home.isFinishing());
    }

    private static RecyclerView openMenu(VibeUIActivity home) {
        home.findViewById(R.id.iv_vibe_menu).performClick();
        return DialogHelper.dialog.findViewById(R.id.rv_dialog);
    }

    /** The number of stored entries of a section: 0 live TV, 1 movies, 2 series. */
    private static int stored(ConnectivityHelper store, int section) {
        return section == 0 ? store.getLive().size() : section == 1 ? store.getMovies(null).size() : store.getSeries(null).size();
    }

    /** The number of live TV channels (radio aside) in the stand-in server's data. */
    private static int liveChannels() {
        try {
            JSONArray streams = new JSONArray(new String(Files.readAllBytes(IptvServer.dataDir.resolve("live_streams.json"))));
            int count = 0;
            for (int i = 0; i < streams.length(); i++) {
                count += streams.getJSONObject(i).getString("stream_type").equals("live") ? 1 : 0;
            }
            return count;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in and opens the home of the theme, as the app does after a sign-in. */
    private static Activity themeHome(int theme) throws Exception {
        Activity start = AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        new SessionPrefs(start).prefs.edit().putInt("is_theme", theme).commit();
        MainNavigator.openMain(start);
        return AppDriver.follow(start, 2000);
    }
}
