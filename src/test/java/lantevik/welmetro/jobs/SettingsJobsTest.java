/*
 * Drives the app's settings menu and each settings screen under Robolectric, tapping views as a
 * user would and then checking stored preferences, database rows, toasts and the intents that taps
 * start. The helpers form a chain: menu stores a login type and user id and launches
 * SettingActivity, titles reads the menu adapter's entries, click finds an entry by its string and
 * taps it, open returns the screen that tap started, and pick answers the radio dialogs some rows
 * open. Most tests tap a save button and only then read SessionPrefs or a fresh screen, so the
 * save must come before those reads.
 */
package lantevik.welmetro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.compat.CompatUtils;
import app.dialogs.DialogHelper;
import app.lists.HomeListAdapter;
import app.lists.ChannelListAdapter;
import app.models.DurationOption;
import app.models.StreamItem;
import config.AdsConfig;
import lantevik.welmetro.AppDriver;
import lantevik.welmetro.activity.AboutUsActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.NetworkSpeedActivity;
import lantevik.welmetro.activity.NotificationsActivity;
import lantevik.welmetro.activity.ProfileActivity;
import lantevik.welmetro.activity.SettingActivity;
import lantevik.welmetro.activity.SettingAutomationActivity;
import lantevik.welmetro.activity.SettingClearDataActivity;
import lantevik.welmetro.activity.SettingDownloadActivity;
import lantevik.welmetro.activity.SettingFormatActivity;
import lantevik.welmetro.activity.SettingGeneralActivity;
import lantevik.welmetro.activity.SettingMultiScreenActivity;
import lantevik.welmetro.activity.SettingPlayerActivity;
import lantevik.welmetro.activity.SettingTimeFormatActivity;
import lantevik.welmetro.activity.SettingUIActivity;
import lantevik.welmetro.activity.WebActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import models.MenuItem;
import store.cood.istar.R;

/** The settings menu and each settings screen with its save. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * The Robolectric application shared by every test here; it resolves strings, preferences,
     * system services and the cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test because these statics are not tied to one activity: a dialog or
     * recreate flag left by an earlier test would otherwise be present when the next test starts,
     * for example before the recreatePending checks in themeChoiceColoursTheScreens.
     */
    @Before
    public void resetStatics() {
        DialogHelper.dialog = null;
        AdsConfig.recreatePending = false;
        AdsConfig.isRecreate = false;
    }

    /** The menu of an Xtream login lists its entries, and each opens its screen or the system's. */
    @Test
    public void settingsMenuOpensEachEntry() throws Exception {
        // Under the stream login type the menu holds every entry listed below, including those the
        // other login types drop.
        SettingActivity menu = menu("stream");
        // LinkedHashMap keeps insertion order, so the expected titles come out in the menu's own
        // order. A value is an activity class, a system settings action string, or null for
        // entries whose tap starts no screen that this test checks.
        Map<Integer, Object> targets = new LinkedHashMap<>();
        targets.put(R.string.general_setting, SettingGeneralActivity.class);
        targets.put(R.string.ui, SettingUIActivity.class);
        targets.put(R.string.stream_format, SettingFormatActivity.class);
        targets.put(R.string.multiple_screen, SettingMultiScreenActivity.class);
        targets.put(R.string.clear_data, SettingClearDataActivity.class);
        targets.put(R.string.automation, SettingAutomationActivity.class);
        targets.put(R.string.player_setting, SettingPlayerActivity.class);
        targets.put(R.string.time_format, SettingTimeFormatActivity.class);
        targets.put(R.string.wifi_setting, Settings.ACTION_WIFI_SETTINGS);
        targets.put(R.string.download_setting, SettingDownloadActivity.class);
        targets.put(R.string.post_notification, Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        targets.put(R.string.notifications, NotificationsActivity.class);
        targets.put(R.string.parental_control, null);
        targets.put(R.string.profile, ProfileActivity.class);
        targets.put(R.string.speed_test, NetworkSpeedActivity.class);
        targets.put(R.string.feedback, null);
        targets.put(R.string.privacy_policy, WebActivity.class);
        targets.put(R.string.terms_and_conditions, WebActivity.class);
        targets.put(R.string.about, AboutUsActivity.class);
        List<String> expected = new ArrayList<>();
        // Compares the whole list in order, so an added, dropped or moved entry fails here before
        // any click is made.
        targets.keySet().forEach(id -> expected.add(app.getString(id)));
        assertEquals(expected, titles(menu));

        // All entries are tapped on the same menu instance; entries with a null target are skipped
        // because they start nothing to compare.
        for (Map.Entry<Integer, Object> target : targets.entrySet()) {
            if (target.getValue() == null) {
                continue;
            }
            click(menu, target.getKey());
            Intent started = AppDriver.nextStarted(menu, 1000);
            // The entry's title is the assertion message, so a missing intent names the row that
            // failed.
            assertNotNull(app.getString(target.getKey()), started);
            // A String target is a system settings action and is matched on the intent's action; a
            // class target is matched on the component's class name.
            if (target.getValue() instanceof String) {
                assertEquals(target.getValue(), started.getAction());
            } else {
                assertEquals(((Class<?>) target.getValue()).getName(), started.getComponent().getClassName());
            }
            // Two entries also carry extras: the notification settings intent names this app's
            // package, and terms and conditions points the web screen at a bundled asset page.
            if (target.getKey() == R.string.post_notification) {
                assertEquals(app.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
            } else if (target.getKey() == R.string.terms_and_conditions) {
                assertEquals("file:///android_asset/legal/terms.html", started.getStringExtra("web_url"));
            }
        }
    }

    /** Playlist logins lose the Xtream entries; single-stream logins also lose feedback and multi-screen. */
    @Test
    public void settingsMenuFollowsLoginType() {
        // The playlist menu keeps multi-screen and feedback, which the single_stream menu drops.
        List<String> playlist = titles(menu("playlist"));
        assertTrue(playlist.contains(app.getString(R.string.multiple_screen)));
        assertTrue(playlist.contains(app.getString(R.string.feedback)));
        List<String> single = titles(menu("single_stream"));
        // These three entries are missing from both the playlist and the single-stream menus.
        for (int id : new int[]{R.string.stream_format, R.string.automation, R.string.profile}) {
            assertFalse(playlist.contains(app.getString(id)));
            assertFalse(single.contains(app.getString(id)));
        }
        assertFalse(single.contains(app.getString(R.string.multiple_screen)));
        assertFalse(single.contains(app.getString(R.string.feedback)));
        // Only multi-screen and feedback separate the two lists, so a playlist menu of N entries
        // gives a single-stream menu of N minus 2.
        assertEquals(playlist.size() - 2, single.size());

        // The UI mode set here applies to the menu launched next: as a television the playlist
        // menu loses only the notification permission entry, so it is one shorter than the phone
        // playlist menu, and its back arrow is gone.
        shadowOf(app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        SettingActivity tv = menu("playlist");
        assertEquals(playlist.size() - 1, titles(tv).size());
        assertFalse(titles(tv).contains(app.getString(R.string.post_notification)));
        assertEquals(View.GONE, tv.findViewById(R.id.iv_back_page).getVisibility());
    }

    /**
     * From the home's settings tile: display options and the blur radius are saved, and the
     * home hides its snowfall when it comes back.
     */
    @Test
    public void displaySettingsFromHome() throws Exception {
        // A full sign-in lands on the home screen with its snowfall view visible; the settings
        // tile then starts the menu, which follow returns.
        Activity home = AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_snow_fall).getVisibility());
        home.findViewById(R.id.iv_settings).performClick();
        SettingActivity menu = (SettingActivity) AppDriver.follow(home, 2000);
        // The signed-in user gets the stream menu, shown by the presence of the stream format
        // entry.
        assertTrue(titles(menu).contains(app.getString(R.string.stream_format)));
        SettingUIActivity ui = open(menu, R.string.ui);
        CheckBox snow = ui.findViewById(R.id.cbox_snow_fall);
        assertEquals(View.VISIBLE, snow.getVisibility());
        // 80 is the blur radius the UI screen shows before any change.
        assertEquals("80", ui.tvBlurRadius.getText().toString());
        // Unticks snowfall and card title and picks 40 in the blur radius dialog; the cast option
        // is left as it is.
        snow.setChecked(false);
        ((CheckBox) ui.findViewById(R.id.cbox_card_title)).setChecked(false);
        ui.findViewById(R.id.ll_blur_radius).performClick();
        pick("40");
        assertEquals("40", ui.tvBlurRadius.getText().toString());
        ui.findViewById(R.id.ll_btn_save).performClick();
        AppDriver.advance(600);
        // Save Data is the toast every settings save in this class is checked for.
        assertEquals("Save Data", ShadowToast.getTextOfLatestToast());

        SessionPrefs prefs = new SessionPrefs(app);
        // Each default passed to getBoolean is the opposite of the expected value, so a missing
        // key fails: ui_card_title defaults to true and must read false, ui_cast defaults to false
        // and must read true.
        assertFalse(prefs.prefs.getBoolean("ui_card_title", true));
        assertTrue(prefs.prefs.getBoolean("ui_cast", false));
        assertEquals(40, prefs.getBlurRadius());
        // The home is paused and resumed, as when coming back from settings; its snowfall view is
        // then gone.
        resume(home);
        assertEquals(View.GONE, home.findViewById(R.id.view_snow_fall).getVisibility());
    }

    /** A theme button stores the page and restarts; the settings and list screens then show its colours. */
    @Test
    public void themeChoiceColoursTheScreens() throws Exception {
        // is_theme 1 makes the theme row visible; the end of this test stores 2 and the row is
        // hidden.
        new SessionPrefs(app).prefs.edit().putInt("is_theme", 1).commit();
        SettingActivity menu = menu("stream");
        SettingUIActivity ui = open(menu, R.string.ui);
        assertEquals(View.VISIBLE, ui.findViewById(R.id.ll_theme).getVisibility());
        // The dark button's text colour before any change, used below to show that the chosen
        // button takes this colour.
        int white = ui.tvDark.getCurrentTextColor();
        // Tapping classic stores page 0 and mode false under theme_engine and sets
        // recreatePending; the -1 and true defaults make the checks fail if either key is missing.
        ui.tvClassic.performClick();
        AppDriver.settle();
        assertEquals(0, app.getSharedPreferences("theme_engine", 0).getInt("theme_page", -1));
        assertFalse(app.getSharedPreferences("theme_engine", 0).getBoolean("theme_mode", true));
        assertTrue(AdsConfig.recreatePending);
        // Resuming the menu takes up the pending flag: recreatePending turns false and isRecreate
        // turns true.
        resume(menu);
        assertFalse(AdsConfig.recreatePending);
        assertTrue(AdsConfig.isRecreate);

        SettingUIActivity classic = open(menu, R.string.ui);
        // After the change the classic button shows the colour the dark button had, and the dark
        // button no longer shows it.
        assertEquals(white, classic.tvClassic.getCurrentTextColor());
        assertFalse(white == classic.tvDark.getCurrentTextColor());
        // A freshly opened theme screen and a freshly launched menu both show the same classic
        // background and text colours.
        assertThemeColours(classic, R.string.label_theme, 0xFFF2F4F7, 0xFF4A4A4A);
        assertThemeColours(menu("stream"), R.string.ui, 0xFFF2F4F7, 0xFF4A4A4A);

        // Dark blue is chosen without resuming the menu, and screens opened afterwards already
        // show its colours.
        classic.tvDarkBlue.performClick();
        AppDriver.settle();
        assertThemeColours(open(menu, R.string.ui), R.string.label_theme, 0xFF0D1B2A, 0xFFE3F2FD);
        assertThemeColours(menu("stream"), R.string.ui, 0xFF0D1B2A, 0xFFE3F2FD);
        // With is_theme 2 the theme row is gone the next time the UI screen opens.
        new SessionPrefs(app).prefs.edit().putInt("is_theme", 2).commit();
        assertEquals(View.GONE, open(menu, R.string.ui).findViewById(R.id.ll_theme).getVisibility());
    }

    /** The screen's background and the colour of the shown text with the string, laid out in its window. */
    private static void assertThemeColours(Activity screen, int textId, int background, int textColour) {
        // theme_bg must carry a plain ColorDrawable background, or the cast fails before any
        // colour is compared.
        assertEquals(background, ((ColorDrawable) screen.findViewById(R.id.theme_bg).getBackground()).getColor());
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole decor view for views showing the string and checks only the first
        // match, which must be shown on screen and have the expected text colour.
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).isShown());
        assertEquals(textColour, ((TextView) found.get(0)).getCurrentTextColor());
    }

    /** General options and the recent-list sizes are saved and shown again. */
    @Test
    public void generalSettingsSaved() throws Exception {
        SettingGeneralActivity general = open(menu("stream"), R.string.general_setting);
        // 20 is the movie limit shown before any change.
        assertEquals("20", general.movieLimitText.getText().toString());
        general.findViewById(R.id.ll_recently_movie).performClick();
        // The dialog labels read like 30 Lists, while the screen then shows only the number, 30.
        pick("30 Lists");
        general.findViewById(R.id.ll_recently_live).performClick();
        pick("55 Lists");
        assertEquals("30", general.movieLimitText.getText().toString());
        assertEquals("55", general.liveLimitText.getText().toString());
        ((EditText) general.findViewById(R.id.et_agent)).setText("TestAgent/1.0");
        ((CheckBox) general.findViewById(R.id.cbox_autoplay_episode)).setChecked(true);
        ((CheckBox) general.findViewById(R.id.cbox_cat_reverse)).setChecked(true);
        ((CheckBox) general.findViewById(R.id.cbox_splash_audio)).setChecked(false);
        general.findViewById(R.id.ll_btn_save).performClick();
        AppDriver.advance(600);
        assertEquals("Save Data", ShadowToast.getTextOfLatestToast());

        SessionPrefs prefs = new SessionPrefs(app);
        // Defaults of 0, and booleans defaulting to the opposite value, make each check fail if
        // the save skipped that key.
        assertEquals(30, prefs.prefs.getInt("movie_limit", 0));
        assertEquals(55, prefs.prefs.getInt("live_limit", 0));
        assertEquals("TestAgent/1.0", prefs.getAgentName());
        assertTrue(prefs.prefs.getBoolean("is_autoplay_epg", false));
        assertFalse(prefs.prefs.getBoolean("splash_audio", true));
        // Category reverse is read back through ConnectivityHelper, built with 0 as its second
        // argument, rather than from a raw preference key.
        assertTrue(new ConnectivityHelper(app, 0).isCategoryReverse());
        // A freshly opened screen must show the saved values rather than the ones left on the
        // first instance.
        SettingGeneralActivity again = open(menu("stream"), R.string.general_setting);
        assertEquals("55", again.liveLimitText.getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cbox_cat_reverse)).isChecked());
    }

    /** Playlist logins hide the limits and autoplay and keep its stored value; single streams also hide reverse. */
    @Test
    public void generalSettingsFollowLoginType() throws Exception {
        // On a playlist login the recent limits and autoplay are hidden while category reverse
        // stays visible.
        SettingGeneralActivity playlist = open(menu("playlist"), R.string.general_setting);
        assertEquals(View.GONE, playlist.findViewById(R.id.ll_recently_movie).getVisibility());
        assertEquals(View.GONE, playlist.findViewById(R.id.cbox_autoplay_episode).getVisibility());
        assertEquals(View.VISIBLE, playlist.findViewById(R.id.cbox_cat_reverse).getVisibility());
        ((CheckBox) playlist.findViewById(R.id.cbox_autoplay_episode)).setChecked(true);
        // The hidden autoplay box is ticked and saved, yet is_autoplay_epg stays absent, so a
        // playlist save leaves that stored value untouched.
        playlist.findViewById(R.id.ll_btn_save).performClick();
        assertFalse(new SessionPrefs(app).prefs.contains("is_autoplay_epg"));
        // On a single-stream login category reverse is hidden too.
        SettingGeneralActivity single = open(menu("single_stream"), R.string.general_setting);
        assertEquals(View.GONE, single.findViewById(R.id.cbox_cat_reverse).getVisibility());
    }

    /** The saved stream format and time format reach the live player's URL and its EPG times. */
    @Test
    public void formatsReachLivePlayer() throws Exception {
        Activity home = AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        home.findViewById(R.id.iv_settings).performClick();
        SettingActivity menu = (SettingActivity) AppDriver.follow(home, 2000);
        SettingFormatActivity format = open(menu, R.string.stream_format);
        // Before any change the stored format index is 2 and the third button rd_3 is checked, so
        // each button is one above its index: choosing rd_2 below stores live_format 1.
        assertEquals(2, format.selectedFormat);
        assertTrue(((RadioButton) format.findViewById(R.id.rd_3)).isChecked());
        format.findViewById(R.id.rd_2).performClick();
        format.findViewById(R.id.ll_btn_save).performClick();
        AppDriver.advance(600);
        assertEquals("Save Data", ShadowToast.getTextOfLatestToast());
        SettingTimeFormatActivity time = open(menu, R.string.time_format);
        // Time format starts on rd_2; choosing rd_1 makes getTimeFormat false, which the EPG times
        // at the end show as a 12-hour clock.
        assertTrue(((RadioButton) time.findViewById(R.id.rd_2)).isChecked());
        time.findViewById(R.id.rd_1).performClick();
        time.findViewById(R.id.ll_btn_save).performClick();
        AppDriver.advance(600);
        SessionPrefs prefs = new SessionPrefs(app);
        assertEquals(1, prefs.prefs.getInt("live_format", 0));
        assertFalse(prefs.getTimeFormat());

        // One channel is put at index 0 of the static channel list before the live player is
        // launched, so the player opens News One with id 1101.
        AdsConfig.channels.clear();
        AdsConfig.channels.add(new StreamItem("News One", "1101", "", "1"));
        AdsConfig.currentIndex = 0;
        ExoPlayerLiveActivity player = AppDriver.launch(ExoPlayerLiveActivity.class,
                new Intent(app, ExoPlayerLiveActivity.class));
        // Polls until the player has a media item, with 3000 as the limit, before reading its URL.
        assertTrue(AppDriver.waitFor(() -> player.player.getCurrentMediaItem() != null, 3000));
        String url = player.player.getCurrentMediaItem().localConfiguration.uri.toString();
        // Format 1 gives a URL ending in the stream id with .ts, here /1101.ts.
        assertTrue(url, url.endsWith("/1101.ts"));
        assertTrue(AppDriver.waitFor(() -> player.epgTimeView.getText().length() > 0, 5000));
        String times = player.epgTimeView.getText().toString();
        // Both times carry two-digit hours and AM or PM, for example 09:00 PM - 10:00 PM, matching
        // the 12-hour choice made above.
        assertTrue(times, times.matches("\\d\\d:\\d\\d [AP]M - \\d\\d:\\d\\d [AP]M"));
    }

    /** The multi-screen layout and start prompt are saved, and the multi-screen page follows them. */
    @Test
    public void multiScreenSaved() throws Exception {
        SettingMultiScreenActivity screen = open(menu("stream"), R.string.multiple_screen);
        ImageView preview = screen.findViewById(R.id.iv_screen);
        // The preview starts on screen_five and changes to screen_two after the second layout is
        // tapped in the dialog.
        assertEquals(R.drawable.screen_five, shadowOf(preview.getDrawable()).getCreatedFromResId());
        screen.findViewById(R.id.btn_select).performClick();
        AppDriver.latestDialog().findViewById(R.id.iv_screen_two).performClick();
        AppDriver.advance(600);
        assertEquals("Changed screen", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.screen_two, shadowOf(preview.getDrawable()).getCreatedFromResId());
        CheckBox prompt = screen.findViewById(R.id.cbox_screen);
        // The start prompt is ticked before any change; it is unticked and saved here.
        assertTrue(prompt.isChecked());
        prompt.setChecked(false);
        screen.findViewById(R.id.ll_btn_save).performClick();
        AppDriver.advance(600);
        assertEquals("Save Data", ShadowToast.getTextOfLatestToast());
        // screen_data 2 records the two-screen layout picked in the dialog.
        assertEquals(2, new SessionPrefs(app).prefs.getInt("screen_data", 0));

        // Keeps the latest dialog so that launching the multi-screen page can be shown to open
        // none: with the prompt off, latestDialog is still the same object afterwards.
        Dialog before = AppDriver.latestDialog();
        MultipleScreenActivity multi = AppDriver.launch(MultipleScreenActivity.class, new Intent(app, MultipleScreenActivity.class));
        assertTrue(before == AppDriver.latestDialog());
        // With layout 2 saved, the multi-screen page lays out theme_bg vertically.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) multi.findViewById(R.id.theme_bg)).getOrientation());
    }

    /** Software decoding is saved and shown again. */
    @Test
    public void playerDecodingSaved() throws Exception {
        SettingPlayerActivity player = open(menu("stream"), R.string.player_setting);
        // Hardware decoding, rd_1, is checked at first; choosing rd_2 and saving stores
        // hardware_decoding as false.
        assertTrue(((RadioButton) player.findViewById(R.id.rd_1)).isChecked());
        player.findViewById(R.id.rd_2).performClick();
        player.findViewById(R.id.ll_btn_save).performClick();
        AppDriver.advance(600);
        assertEquals("Save Data", ShadowToast.getTextOfLatestToast());
        assertFalse(new SessionPrefs(app).prefs.getBoolean("hardware_decoding", true));
        SettingPlayerActivity again = open(menu("stream"), R.string.player_setting);
        assertTrue(((RadioButton) again.findViewById(R.id.rd_2)).isChecked());
        // The reopened screen's isHwDecoding follows the stored value, and rd_2 is checked again.
        assertFalse(again.isHwDecoding);
    }

    /** The catalogue switches and the reload interval are saved together. */
    @Test
    public void automationSaved() throws Exception {
        SettingAutomationActivity auto = open(menu("stream"), R.string.automation);
        // 5 Hours is the reload interval shown before any change.
        assertEquals("5 Hours", auto.updateLabel.getText().toString());
        auto.findViewById(R.id.ll_auto_update).performClick();
        pick("10 Hours");
        assertEquals("10 Hours", auto.updateLabel.getText().toString());
        ((CheckBox) auto.findViewById(R.id.cbox_auto_update_movies)).setChecked(false);
        SessionPrefs prefs = new SessionPrefs(app);
        // add_data is absent before the save, so the 10 read below comes from the save and not
        // from the dialog pick.
        assertFalse(prefs.prefs.contains("add_data"));
        auto.findViewById(R.id.ll_btn_save).performClick();
        AppDriver.advance(600);
        assertEquals("Save Data", ShadowToast.getTextOfLatestToast());
        // 10 Hours is stored as the number 10; live auto-update defaults to false in the check, so
        // it must have been written as true.
        assertEquals(10, prefs.prefs.getInt("add_data", 0));
        assertFalse(prefs.prefs.getBoolean("auto_update_movies", true));
        assertTrue(prefs.prefs.getBoolean("auto_update_live", false));
        SettingAutomationActivity again = open(menu("stream"), R.string.automation);
        assertEquals("10 Hours", again.updateLabel.getText().toString());
    }

    /** Mobile-only downloads are saved, summarised, and then refused on Wi-Fi. */
    @Test
    public void downloadNetworkSaved() throws Exception {
        SettingDownloadActivity download = open(menu("stream"), R.string.download_setting);
        // Before any change the summary is the Wi-Fi-only text.
        assertEquals(app.getString(R.string.download_network_summary_wifi_only), download.summaryText.getText().toString());
        download.wifiCheckBox.setChecked(false);
        download.mobileCheckBox.setChecked(true);
        download.findViewById(R.id.ll_btn_save).performClick();
        // The summary changes to the mobile-only text as soon as save is tapped, before the clock
        // is advanced.
        assertEquals(app.getString(R.string.download_network_summary_mobile_only), download.summaryText.getText().toString());
        AppDriver.advance(600);
        assertEquals("Save Data", ShadowToast.getTextOfLatestToast());
        SessionPrefs prefs = new SessionPrefs(app);
        assertFalse(prefs.prefs.getBoolean("download_wifi_allowed", true));
        assertTrue(prefs.prefs.getBoolean("download_mobile_allowed", false));
        // With only mobile allowed, the check passes under the default network and fails once a
        // connected Wi-Fi network is made active.
        assertTrue(CompatUtils.isNetworkAllowed(app, prefs));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(CompatUtils.isNetworkAllowed(app, prefs));
    }

    /**
     * Clearing history and resume points removes only this user's rows, once, and tells a failed delete;
     * the cache row empties the caches.
     */
    @Test
    public void clearDataRows() throws Exception {
        // Seeds rows for two users: user 8 gets one recent channel, then user 7 gets a recent
        // channel and a movie resume point; menu sets user 7 again before the clear screen opens.
        SessionPrefs prefs = new SessionPrefs(app);
        DatabaseHelper db = new DatabaseHelper(app);
        prefs.prefs.edit().putString("user_id", "8").commit();
        db.addToRecent("recent_live", new StreamItem("Other", "1102", "", "1"), 20);
        prefs.prefs.edit().putString("user_id", "7").commit();
        db.addToRecent("recent_live", new StreamItem("News One", "1101", "", "1"), 20);
        db.updateSeek("movie_seek", "60000", "10", "2101", "Film");
        // A 4096-byte file in the cache directory makes the cache row show a size other than 0 MB.
        File cached = new File(app.getCacheDir(), "poster.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }

        SettingClearDataActivity clear = open(menu("stream"), R.string.clear_data);
        List<String> rows = new ArrayList<>();
        for (Object item : clear.items) {
            rows.add(((MenuItem) item).title);
        }
        // Six rows are listed; row 0 is the cache row, titled with the clear_cache string followed
        // by the size, for example ending in 0 MB once emptied.
        assertEquals(6, rows.size());
        assertFalse(rows.get(0), rows.get(0).endsWith(" 0 MB"));
        // Rows are found by title rather than fixed positions, so only the cache row depends on
        // its place.
        AppDriver.clickItem(clear.recyclerView, rows.indexOf(app.getString(R.string.clear_channels)));
        AppDriver.advance(600);
        assertEquals(app.getString(R.string.clear_channels) + " Success", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getLiveList("recent_live").isEmpty());
        AppDriver.clickItem(clear.recyclerView, rows.indexOf(app.getString(R.string.clear_playback_movies)));
        AppDriver.advance(600);
        assertFalse(db.hasSeek("movie_seek", "2101", "Film"));
        db.db.execSQL("DROP TABLE recent_series"); // the delete then fails
        // With the table dropped, clearing series shows the Failed toast instead of Success.
        AppDriver.clickItem(clear.recyclerView, rows.indexOf(app.getString(R.string.clear_series)));
        AppDriver.advance(600);
        assertEquals(app.getString(R.string.clear_series) + " Failed", ShadowToast.getTextOfLatestToast());
        // A second tap on the cleared channels row shows already_cleared without any advance of
        // the clock.
        AppDriver.clickItem(clear.recyclerView, rows.indexOf(app.getString(R.string.clear_channels)));
        assertEquals(app.getString(R.string.already_cleared), ShadowToast.getTextOfLatestToast());
        // Switching to user 8 shows that their recent channel remains: the clear removed only user
        // 7's rows.
        prefs.prefs.edit().putString("user_id", "8").commit();
        assertEquals(1, db.getLiveList("recent_live").size());

        // Clearing the cache deletes the file; the title is polled until it ends in 0 MB and then
        // compared in full.
        AppDriver.clickItem(clear.recyclerView, 0);
        assertTrue(AppDriver.waitFor(() -> !cached.exists(), 3000));
        AppDriver.waitFor(() -> ((MenuItem) clear.items.get(0)).title.endsWith(" 0 MB"), 2000);
        assertEquals(app.getString(R.string.clear_cache) + " 0 MB", ((MenuItem) clear.items.get(0)).title);
        // A second tap on the emptied cache row shows already_cleared.
        AppDriver.clickItem(clear.recyclerView, 0);
        assertEquals(app.getString(R.string.already_cleared), ShadowToast.getTextOfLatestToast());
    }

    /** The parental PIN is set, then guards the adult lock and its own change. */
    @Test
    public void parentalControlPin() throws Exception {
        SettingActivity menu = menu("stream");
        // With no PIN set, the dialog hides the old PIN field and asks only for the new one twice.
        click(menu, R.string.parental_control);
        Dialog dialog = AppDriver.latestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.et_parental_old).getVisibility());
        ((EditText) dialog.findViewById(R.id.et_parental_new)).setText("1234");
        ((EditText) dialog.findViewById(R.id.et_parental_confirm)).setText("1235");
        // New and confirm differ, 1234 against 1235, so the confirm field gets an error; the save
        // succeeds only after confirm is set to 1234.
        dialog.findViewById(R.id.tv_save_parental).performClick();
        assertNotNull(((EditText) dialog.findViewById(R.id.et_parental_confirm)).getError());
        ((EditText) dialog.findViewById(R.id.et_parental_confirm)).setText("1234");
        dialog.findViewById(R.id.tv_save_parental).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.parental_control_saved), ShadowToast.getTextOfLatestToast());
        SessionPrefs prefs = new SessionPrefs(app);
        assertEquals("1234", prefs.getAdultPassword());
        // The preference adult_password does not hold the plain digits, while getAdultPassword
        // returns 1234.
        assertFalse("1234".equals(prefs.prefs.getString("adult_password", "")));

        // A one-element array lets the lambda count unlocks, since a captured local cannot be
        // reassigned.
        int[] unlocked = {0};
        DialogHelper.showAdultLockDialog(menu, 0, () -> unlocked[0]++);
        Dialog lock = AppDriver.latestDialog();
        ((EditText) lock.findViewById(R.id.et_password_adult)).setText("0000");
        lock.findViewById(R.id.tv_unlock_adult).performClick();
        // A wrong PIN, 0000, does not run the unlock callback; the right one runs it once.
        assertEquals(0, unlocked[0]);
        ((EditText) lock.findViewById(R.id.et_password_adult)).setText("1234");
        lock.findViewById(R.id.tv_unlock_adult).performClick();
        assertEquals(1, unlocked[0]);

        click(menu, R.string.parental_control);
        Dialog change = AppDriver.latestDialog();
        // Once a PIN exists, the dialog shows the old PIN field.
        assertEquals(View.VISIBLE, change.findViewById(R.id.et_parental_old).getVisibility());
        ((EditText) change.findViewById(R.id.et_parental_old)).setText("9999");
        change.findViewById(R.id.tv_save_parental).performClick();
        // A wrong old PIN keeps the dialog open.
        assertTrue(change.isShowing());
        ((EditText) change.findViewById(R.id.et_parental_old)).setText("1234");
        // Saving with the right old PIN and the new fields left empty leaves getAdultPassword
        // returning an empty string.
        change.findViewById(R.id.tv_save_parental).performClick();
        assertEquals("", prefs.getAdultPassword());
    }

    /** Stores the login type as a sign-in would and opens the settings menu with its intent. */
    private SettingActivity menu(String loginType) {
        // user_id 7 is the user whose rows clearDataRows expects to be removed.
        new SessionPrefs(app).prefs.edit().putString("login_type", loginType).putString("user_id", "7").commit();
        return AppDriver.launch(SettingActivity.class, new Intent(app, SettingActivity.class));
    }

    /** Pauses and resumes the screen, as coming back to it from another does. */
    private static void resume(Activity screen) {
        // Calls pause and resume through the instrumentation so the screen's own onPause and
        // onResume run, then settles.
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
        AppDriver.settle();
    }

    /**
     * Returns the titles of the menu adapter's items in adapter order, without reading the row
     * views.
     */
    private static List<String> titles(SettingActivity menu) {
        List<String> titles = new ArrayList<>();
        for (Object item : ((HomeListAdapter) menu.list.getAdapter()).items) {
            titles.add(((MenuItem) item).title);
        }
        return titles;
    }

    /**
     * Finds the entry by its displayed string; the assertion names the entry when it is not in
     * this menu, before clickItem could be given -1.
     */
    private static void click(SettingActivity menu, int titleId) {
        int position = titles(menu).indexOf(menu.getString(titleId));
        assertTrue(menu.getString(titleId), position >= 0);
        AppDriver.clickItem(menu.list, position);
    }

    /** Taps the menu entry and launches the screen it starts. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(SettingActivity menu, int titleId) throws Exception {
        // The unchecked cast lets the caller's variable type choose T, so a tap that starts
        // another screen fails with ClassCastException at the assignment.
        click(menu, titleId);
        return (T) AppDriver.follow(menu, 2000);
    }

    /** Chooses the option with this label in the open radio dialog and submits it. */
    private static void pick(String label) {
        // Matches each option's title exactly, taps the first match and submits the dialog; a
        // label with no match throws an AssertionError naming it.
        Dialog dialog = AppDriver.latestDialog();
        RecyclerView options = dialog.findViewById(R.id.rv_radio_btn);
        List<?> items = ((ChannelListAdapter) options.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            if (((DurationOption) items.get(i)).title.equals(label)) {
                AppDriver.clickItem(options, i);
                dialog.findViewById(R.id.tv_submit).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }
}
