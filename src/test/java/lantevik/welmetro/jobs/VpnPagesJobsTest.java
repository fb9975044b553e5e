/*
 * Robolectric tests that drive the app's VPN, notification, web, about, speed test, feedback and
 * update screens through AppDriver, then check what each screen shows, stores and starts. Before
 * each test, setUp stores the current application in APP, and every static helper reads it. Many
 * tests start the local IptvServer and point static URLs (VpnProfileDownloader.profileUrl,
 * AdsConfig.updateUrl) at it before launching a screen and tapping views by id. The helpers open a
 * settings row by its title and lay out a RecyclerView so its rows can be read. They also write
 * saved profiles as Gson JSON into a private SharedPreferences file, collect VpnStatus states
 * through a listener, and read imported OpenVPN profiles back from serialized .vp files.
 */
package lantevik.welmetro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.callbacks.VpnProfileDownloader;
import app.dialogs.DialogHelper;
import config.AdsConfig;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;
import lantevik.welmetro.AppDriver;
import lantevik.welmetro.activity.AboutUsActivity;
import lantevik.welmetro.activity.AppUpdateActivity;
import lantevik.welmetro.activity.DialogActivity;
import lantevik.welmetro.activity.LauncherActivity;
import lantevik.welmetro.activity.NetworkSpeedActivity;
import lantevik.welmetro.activity.NotificationsActivity;
import lantevik.welmetro.activity.NotificationsWebActivity;
import lantevik.welmetro.activity.OpenVPNActivity;
import lantevik.welmetro.activity.OpenVPNHelpActivity;
import lantevik.welmetro.activity.OpenVPNProfileActivity;
import lantevik.welmetro.activity.SelectPlayerActivity;
import lantevik.welmetro.activity.SettingActivity;
import lantevik.welmetro.activity.WebActivity;
import lantevik.welmetro.activity.ui.ChristmasActivity;
import lantevik.welmetro.utils.helper.SessionPrefs;
import permissions.PermissionManager;
import server.IptvServer;
import store.cood.istar.R;

/** VPN, notifications, web pages, about, speed test, app update. */
@RunWith(RobolectricTestRunner.class)
public class VpnPagesJobsTest {

    /** The application of the running test (each test has its own). */
    private static Context APP;

    /**
     * Runs before every test, so APP never points at the application of an earlier test when a
     * static helper reads it.
     */
    @Before
    public void setUp() {
        // APP is static only so the static helpers can reach it without a parameter; its value is
        // replaced for each test.
        APP = RuntimeEnvironment.getApplication();
    }

    /**
     * The login choice's VPN: downloads the profile, imports it as "Acme VPN" and starts it;
     * the stand-in reports no tunnel, so each of the seven servers is tried and the status ends OFF.
     */
    @Test
    public void vpnAutoConnectTriesSevenServersThenGivesUp() throws Exception {
        // The server is started before the URL on the next line is composed from
        // IptvServer.baseUrl().
        AppDriver.startServer();
        // Points the downloader's static URL at the server, so connectVpn fetches the file the
        // test later compares with data("vpn_profile.ovpn").
        VpnProfileDownloader.profileUrl = IptvServer.baseUrl() + "vpn/profile/";
        SelectPlayerActivity screen = AppDriver.launch(SelectPlayerActivity.class, new Intent(APP, SelectPlayerActivity.class));
        // Entry: the layout hides btn_vpn_home and no view calls connectVpn.
        screen.connectVpn();
        // The condition needs all three parts: the attempt counter at 7 and neither the pending
        // nor the connecting flag set, so the retry loop has ended rather than only reached its
        // last try. untilClock moves the clock on, so delays between tries elapse.
        assertTrue(untilClock(() -> screen.attempt == 7 && !screen.isPending && !screen.isConnecting));

        // After the last failed try the status text is reset to OFF.
        assertEquals("OFF", screen.statusText.getText().toString());
        // The final toast joins the failure reason and the all-servers message with " — ".
        assertEquals(screen.getString(R.string.err_vpn_connection_failed) + " — " + screen.getString(R.string.vpn_all_servers_failed),
                ShadowToast.getTextOfLatestToast());
        String ovpn = data("vpn_profile.ovpn");
        // The downloaded profile text is written unchanged to acme-active.ovpn in the files
        // directory.
        assertEquals(ovpn, read(new File(screen.getFilesDir(), "acme-active.ovpn")));
        List<VpnProfile> imported = savedVpnProfiles(screen);
        // Guards the loop below, which would pass with no profiles at all.
        assertFalse(imported.isEmpty());
        for (VpnProfile profile : imported) {
            assertEquals("Acme VPN", profile.mName);
            assertEquals("vpn1.acme.example", profile.mServerName);
        }
    }

    /** A profile that cannot be downloaded counts as a failed server: the error, then the next try. */
    @Test
    public void vpnProfileDownloadFailureRetries() throws Exception {
        AppDriver.startServer();
        // Every download from this path is expected to fail, so each of the seven tries fails at
        // the download step.
        VpnProfileDownloader.profileUrl = IptvServer.baseUrl() + "missing/";
        SelectPlayerActivity screen = AppDriver.launch(SelectPlayerActivity.class, new Intent(APP, SelectPlayerActivity.class));
        screen.connectVpn();
        // Seven attempts are still counted, although no profile was ever obtained.
        assertTrue(untilClock(() -> screen.attempt == 7 && !screen.isPending && !screen.isConnecting));
        assertEquals(screen.getString(R.string.err_vpn_profile_download) + " — " + screen.getString(R.string.vpn_all_servers_failed),
                ShadowToast.getTextOfLatestToast());
        // A failed download leaves no profile file behind.
        assertFalse(new File(screen.getFilesDir(), "acme-active.ovpn").exists());
    }

    /** The manual form fetches the .ovpn from a URL, saves the profile with its account and starts it. */
    @Test
    public void vpnProfileFromUrlIsSavedAndListed() throws Exception {
        AppDriver.startServer();
        // The list is opened first so the form is reached through its iv_add button, as a user
        // reaches it.
        ActivityController<OpenVPNProfileActivity> list = profilesScreen();
        OpenVPNActivity form = (OpenVPNActivity) clickAndFollow(list.get(), R.id.iv_add);
        // Switches the form to URL mode before the URL field is filled.
        form.findViewById(R.id.tv_vpn_url).performClick();
        String url = IptvServer.baseUrl() + "vpn/profile/office";
        ((TextView) form.findViewById(R.id.ll_url)).setText(url);
        ((TextView) form.findViewById(R.id.et_vpn_user)).setText("vpnuser");
        ((TextView) form.findViewById(R.id.et_vpn_pass)).setText("vpnpass");
        // The listener is attached just before the submit, so only states from this start are
        // recorded.
        List<String> states = listenToVpn();
        form.findViewById(R.id.ll_btn_submit).performClick();
        // Polls for up to 5000 ms until the ready toast appears, since the fetch does not finish
        // within the click.
        assertTrue(AppDriver.waitFor(() -> form.getString(R.string.msg_vpn_config_ready).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Exactly one state is reported: a single start attempt that brought no tunnel up.
        assertEquals(List.of("NOPROCESS"), states);

        // Back finishes the form, returning to the list opened above.
        form.findViewById(R.id.iv_back_page).performClick();
        assertTrue(form.isFinishing());
        // The pause and resume cycle makes the list pick up the profile the form saved, as the row
        // read next shows.
        list.pause().resume();
        // A row shows the URL as its label and then the user name.
        assertEquals(List.of(url, "vpnuser"), AppDriver.texts(row(list.get(), 0)));
        // The app's own saved model, written in full because the OpenVPN library's VpnProfile is
        // imported under the same simple name.
        app.models.VpnProfile saved = list.get().profiles.get(0);
        assertEquals("vpnpass", saved.password);
        // The stored config is the full text of the fetched file.
        assertEquals(data("vpn_profile.ovpn"), saved.config);
    }

    /** The form refuses an empty URL, and tells the server's error code when the .ovpn is not there. */
    @Test
    public void vpnProfileFromUrlErrors() throws Exception {
        AppDriver.startServer();
        // Launched directly with from=app, without the list screen in between.
        OpenVPNActivity form = AppDriver.launch(OpenVPNActivity.class, new Intent(APP, OpenVPNActivity.class).putExtra("from", "app"));
        form.findViewById(R.id.tv_vpn_url).performClick();
        // Submitting with an empty URL field must not send anything.
        form.findViewById(R.id.ll_btn_submit).performClick();
        AppDriver.settle();
        // The refusal shows as an error on the field, with no toast at all.
        assertNotNull(((TextView) form.findViewById(R.id.ll_url)).getError());
        assertNull(ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.ll_url)).setText(IptvServer.baseUrl() + "vpn/missing.ovpn");
        form.findViewById(R.id.ll_btn_submit).performClick();
        // The HTTP status code is appended in parentheses after the fetch error.
        String refused = form.getString(R.string.err_fetching_vpn_file) + " (404)";
        // Waits up to 5000 ms for that exact toast.
        assertTrue(AppDriver.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Nothing is stored; the "" default also passes when the key was never written.
        assertTrue(vpnStore().getString("open_vpn_profiles", "").isEmpty());
    }

    /** The form takes the .ovpn from a picked file, saves it under the file label and starts it. */
    @Test
    public void vpnProfileFromFileIsSavedAndStarted() throws Exception {
        // No server is needed here because the config comes from a local file.
        ActivityController<OpenVPNProfileActivity> list = profilesScreen();
        OpenVPNActivity form = (OpenVPNActivity) clickAndFollow(list.get(), R.id.iv_add);
        form.findViewById(R.id.tv_vpn_file).performClick();
        form.findViewById(R.id.btn_browse).performClick();
        // Browse starts a chooser for a result; the test reuses that intent to send the answer
        // back.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        File picked = new File(APP.getCacheDir(), "home.ovpn");
        // Writes the test profile into the cache directory so it can be picked by its file Uri.
        Files.write(picked.toPath(), data("vpn_profile.ovpn").getBytes(StandardCharsets.UTF_8));
        // Delivers RESULT_OK with the file's Uri, as a file picker would.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The form shows the picked file's name.
        assertEquals("home.ovpn", ((TextView) form.findViewById(R.id.tv_browse_file)).getText().toString());

        ((TextView) form.findViewById(R.id.et_vpn_user)).setText("homeuser");
        List<String> states = listenToVpn();
        form.findViewById(R.id.ll_btn_submit).performClick();
        // A looper run is enough here; the assertion right after it needs no timed wait.
        AppDriver.settle();
        assertEquals(List.of("NOPROCESS"), states);
        form.findViewById(R.id.iv_back_page).performClick();
        list.pause().resume();
        // A file profile is listed under the ovpn_file label text rather than the file name.
        assertEquals(List.of(form.getString(R.string.ovpn_file), "homeuser"), AppDriver.texts(row(list.get(), 0)));
    }

    /** A tap on a saved profile starts it: the stand-in answers that no tunnel came up. */
    @Test
    public void vpnSavedProfileConnects() throws Exception {
        // Writes the profile straight into the store before the list screen reads it.
        saveProfiles(new app.models.VpnProfile("Office", "vpnuser", "vpnpass", data("vpn_profile.ovpn")));
        ActivityController<OpenVPNProfileActivity> list = profilesScreen();
        List<String> states = listenToVpn();
        // The states are checked right after the tap with no wait, so the start is reported within
        // the click.
        AppDriver.clickItem(list.get().findViewById(R.id.rv), 0);
        assertEquals(List.of("NOPROCESS"), states);
        List<VpnProfile> imported = savedVpnProfiles(APP);
        // Exactly one profile is imported into the library's store.
        assertEquals(1, imported.size());
        assertEquals("vpn1.acme.example", imported.get(0).mServerName);
        // The imported profile uses user name and password authentication.
        assertTrue(imported.get(0).mAuthUserPass);
    }

    /** A profile without a config, or with one that cannot be parsed, is not started. */
    @Test
    public void vpnSavedProfileWithoutUsableConfigIsNotStarted() throws Exception {
        // The first profile has an empty config. The second has a two-line config using dev tap.
        saveProfiles(new app.models.VpnProfile("Empty", "", "", ""),
                new app.models.VpnProfile("Bridge", "", "", "dev tap\nremote vpn2.acme.example 1194\n"));
        ActivityController<OpenVPNProfileActivity> list = profilesScreen();
        List<String> states = listenToVpn();
        AppDriver.clickItem(list.get().findViewById(R.id.rv), 0);
        // An empty config gives the missing-config toast.
        assertEquals(APP.getString(R.string.err_vpn_config_missing), ShadowToast.getTextOfLatestToast());
        AppDriver.clickItem(list.get().findViewById(R.id.rv), 1);
        // The dev tap config gives the start error instead.
        assertEquals(APP.getString(R.string.err_start_vpn), ShadowToast.getTextOfLatestToast());
        // Neither tap reaches VpnStatus.
        assertTrue(states.isEmpty());
    }

    /** A long press on a saved profile asks to delete it; confirming removes it from the list and the store. */
    @Test
    public void vpnSavedProfileIsDeleted() throws Exception {
        // Minimal configs are enough, since deleting never starts a profile.
        saveProfiles(new app.models.VpnProfile("Office", "a", "", "remote a.example\n"),
                new app.models.VpnProfile("Home", "b", "", "remote b.example\n"));
        ActivityController<OpenVPNProfileActivity> list = profilesScreen();
        // The long press goes to the inner ll_vpn_profile view, not to the row's root view.
        row(list.get(), 0).findViewById(R.id.ll_vpn_profile).performLongClick();
        // Confirms through the yes button of the most recent dialog.
        AppDriver.latestDialog().findViewById(R.id.tv_dialog_yes).performClick();
        AppDriver.settle();
        // One profile is left in the screen's list.
        assertEquals(1, list.get().profiles.size());
        assertEquals(List.of("Home", "b"), AppDriver.texts(row(list.get(), 0)));
        // Gson writes names in double quotes, so the quoted names tell which profiles are still in
        // the stored JSON.
        assertTrue(vpnStore().getString("open_vpn_profiles", "").contains("\"Home\""));
        assertFalse(vpnStore().getString("open_vpn_profiles", "").contains("\"Office\""));
    }

    /** The form's help page links to the OpenVPN app's store page. */
    @Test
    public void vpnHelpOpensOpenVpnStorePage() throws Exception {
        // The from extra is what the help screen later exposes as its source.
        OpenVPNActivity form = AppDriver.launch(OpenVPNActivity.class, new Intent(APP, OpenVPNActivity.class).putExtra("from", "app"));
        // The help icon starts the help screen, which is followed and returned.
        OpenVPNHelpActivity help = (OpenVPNHelpActivity) clickAndFollow(form, R.id.iv_help);
        assertEquals("app", help.source);
        help.findViewById(R.id.tv_get_openvpn).performClick();
        Intent store = AppDriver.nextStarted(help, 1000);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The link uses the market: scheme with the package id of the OpenVPN app.
        assertEquals("market://details?id=net.openvpn.openvpn", store.getDataString());
        // Back closes only the help screen; the form underneath keeps running.
        help.findViewById(R.id.iv_back_page).performClick();
        assertTrue(help.isFinishing());
        assertFalse(form.isFinishing());
    }

    /** The notifications screen lists the panel's notifications less the ones hidden before. */
    @Test
    public void notificationsListPanelMessagesLessHidden() throws Exception {
        // The launcher fetches the panel's notifications before they are listed.
        startLauncher();
        // Id "2" is marked hidden, with a synchronous commit so the screen reads it on opening.
        new SessionPrefs(APP).prefs.edit().putStringSet("hidden_notify_ids", Set.of("2")).commit();
        NotificationsActivity screen = (NotificationsActivity) AppDriver.follow(fromSettings(R.string.notifications), 3000);
        RecyclerView rows = screen.findViewById(R.id.rv);
        // Exactly one row is left after the hidden id is taken out.
        assertEquals(1, rows.getAdapter().getItemCount());
        // A row's texts are, in order, the title, the message and the date.
        assertEquals(List.of("Welcome", "New channels were added this week.", "2026-12-01"), AppDriver.texts(row(screen, 0)));
    }

    /** A tap on a notification opens its page: title, date and text. */
    @Test
    public void notificationOpensItsPage() throws Exception {
        startLauncher();
        NotificationsActivity screen = (NotificationsActivity) AppDriver.follow(fromSettings(R.string.notifications), 3000);
        // Taps the second row.
        AppDriver.clickItem(screen.findViewById(R.id.rv), 1);
        NotificationsWebActivity page = (NotificationsWebActivity) AppDriver.follow(screen, 3000);
        assertEquals("Maintenance window", ((TextView) page.findViewById(R.id.tv_page_title)).getText().toString());
        assertEquals("2026-12-10", ((TextView) page.findViewById(R.id.tv_notify_date)).getText().toString());
        // The message is loaded with loadDataWithBaseURL, so it is read from the shadow's last
        // call.
        assertEquals("The service pauses on Sunday from 02:00 to 03:00.",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }

    /** The close icon hides a notification: gone from the list, its id kept so it stays hidden. */
    @Test
    public void notificationIsHidden() throws Exception {
        startLauncher();
        NotificationsActivity screen = (NotificationsActivity) AppDriver.follow(fromSettings(R.string.notifications), 3000);
        // Hides the first row.
        row(screen, 0).findViewById(R.id.iv_notification_hide).performClick();
        AppDriver.settle();
        // The hidden set now holds exactly that row's id, "1".
        assertEquals(Set.of("1"), new SessionPrefs(APP).prefs.getStringSet("hidden_notify_ids", Set.of()));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv)).getAdapter().getItemCount());
        // The former second row moves up to position 0.
        assertEquals("Maintenance window", AppDriver.texts(row(screen, 0)).get(0));
        // Hiding the last row empties the list, so the fl_empty view becomes visible.
        row(screen, 0).findViewById(R.id.iv_notification_hide).performClick();
        AppDriver.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_empty).getVisibility());
    }

    /** The home asks for the notification permission as it opens (the OneSignal stand-in shows nothing). */
    @Test
    public void homeAsksForNotificationPermission() throws Exception {
        // The counter is read before sign-in, because PermissionManager is a singleton and its
        // total may already count requests made earlier.
        int before = PermissionManager.getInstance().requests;
        Activity home = AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        // Sign-in with the fixed credentials lands on ChristmasActivity as the home screen.
        assertEquals(ChristmasActivity.class, home.getClass());
        // Opening the home adds exactly one request.
        assertEquals(before + 1, PermissionManager.getInstance().requests);
    }

    /** The settings' privacy policy and terms open the bundled pages in the web screen. */
    @Test
    public void privacyAndTermsOpenBundledPages() throws Exception {
        // Maps each settings title resource to the asset path it should open.
        Map<Integer, String> pages = Map.of(R.string.privacy_policy, "legal/privacy.html",
                R.string.terms_and_conditions, "legal/terms.html");
        for (Map.Entry<Integer, String> page : pages.entrySet()) {
            // fromSettings returns the settings screen, and nextStarted gives the intent that
            // screen started within 3000 ms.
            Intent intent = AppDriver.nextStarted(fromSettings(page.getKey()), 3000);
            // The URL is an android_asset file URL for the bundled page.
            assertEquals("file:///android_asset/" + page.getValue(), intent.getStringExtra("web_url"));
            // Opening the asset throws if the page is not bundled, which fails the test.
            APP.getAssets().open(page.getValue()).close();
            // Runs the web screen from the captured intent.
            WebActivity web = AppDriver.launch(WebActivity.class, intent);
            // The title shown is the same string as the settings row.
            assertEquals(APP.getString(page.getKey()), ((TextView) web.findViewById(R.id.tv_page_title)).getText().toString());
            assertEquals("file:///android_asset/" + page.getValue(), shadowOf(web.webView).getLastLoadedUrl());
        }
    }

    /** A page of the panel's start menu of type "internal" opens in the web screen. */
    @Test
    public void startMenuPageOpensInWebScreen() throws Exception {
        startLauncher();
        SelectPlayerActivity choice = AppDriver.launch(SelectPlayerActivity.class, new Intent(APP, SelectPlayerActivity.class));
        RecyclerView rows = choice.findViewById(R.id.rv_list);
        // The start-menu page is the last row of the choice list.
        AppDriver.clickItem(rows, rows.getAdapter().getItemCount() - 1);
        Intent web = AppDriver.nextStarted(choice, 3000);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The page URL and its title travel as the web_url and page_title extras.
        assertEquals(IptvServer.baseUrl() + "pages/help.html", web.getStringExtra("web_url"));
        assertEquals("Help Center", web.getStringExtra("page_title"));
    }

    /** Links stay in the web screen; its bar hides once a page is loaded; Back steps back first. */
    @Test
    public void webScreenKeepsLinksInside() throws Exception {
        AppDriver.startServer();
        String start = IptvServer.baseUrl() + "pages/help.html";
        String link = IptvServer.baseUrl() + "pages/faq.html";
        WebActivity web = AppDriver.launch(WebActivity.class,
                new Intent(APP, WebActivity.class).putExtra("web_url", start).putExtra("page_title", "Help Center"));
        ShadowWebView view = shadowOf(web.webView);
        // The start URL is loaded on launch.
        assertEquals(start, view.getLastLoadedUrl());
        view.performSuccessfulPageLoadClientCallbacks(); // pages load from now on, as in a browser engine
        // The client returns true for the link, meaning it handles it itself and loads it in the
        // same view instead of handing it to another app.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(web.webView, request(link)));
        assertEquals(link, view.getLastLoadedUrl());
        AppDriver.settle();
        // The progress bar is gone after the simulated page load.
        assertEquals(View.GONE, web.findViewById(R.id.pb_web).getVisibility());
        // Pushes two entries by hand so the view has a page to go back to.
        view.pushEntryToHistory(start);
        view.pushEntryToHistory(link);
        // Back is consumed, since it returns true.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The key is handled by exactly one goBack call.
        assertEquals(1, view.getGoBackInvocations());
        // The activity stays open.
        assertFalse(web.isFinishing());
    }

    /** The settings' about entry opens the about page: the app's name and version. */
    @Test
    public void aboutOpensAboutPage() throws Exception {
        // Taps the about row and follows the activity it starts, within 3000 ms.
        Activity about = AppDriver.follow(fromSettings(R.string.about), 3000);
        assertEquals(AboutUsActivity.class, about.getClass());
        // The texts are gathered from the whole window, so their order and place do not matter;
        // the version line is the version label, a space, then the version.
        assertTrue(AppDriver.texts(about.getWindow().getDecorView()).containsAll(List.of(APP.getString(R.string.about),
                APP.getString(R.string.app_name), APP.getString(R.string.version) + " 13.0.16")));
    }

    /** The speed test downloads the server's test file, sends it back and shows both rates. */
    @Test
    public void speedTestMeasuresAgainstServer() throws Exception {
        AppDriver.startServer();
        NetworkSpeedActivity speed = (NetworkSpeedActivity) AppDriver.follow(fromSettings(R.string.speed_test), 3000);
        // Tapping starts the test.
        speed.findViewById(R.id.ll_btn_speed).performClick();
        // testState is 3 right after the tap.
        assertEquals(3, speed.testState);
        // testState must reach 4 within 15000 ms, with the texts below showing the finished state.
        assertTrue(AppDriver.waitFor(() -> speed.testState == 4, 15000));
        assertEquals(APP.getString(R.string.speed_done), speed.statusView.getText().toString());
        assertEquals(APP.getString(R.string.speed_again), speed.actionText.getText().toString());
        // The label a zero speed would give; any other download text passes.
        String zero = APP.getString(R.string.speed_download_label, NetworkSpeedActivity.formatSpeed(0));
        assertFalse(zero.equals(speed.downloadText.getText().toString()));
        // The upload measurement must be above zero.
        assertTrue(speed.uploadSpeed > 0);
    }

    /** With no network the speed test does not start. */
    @Test
    public void speedTestOffline() throws Exception {
        NetworkSpeedActivity speed = AppDriver.launch(NetworkSpeedActivity.class, new Intent(APP, NetworkSpeedActivity.class));
        // The network is removed after launch but before the tap, so the check happens when the
        // test is asked to start.
        shadowOf((ConnectivityManager) APP.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        speed.findViewById(R.id.ll_btn_speed).performClick();
        // The tap sets state 5 and never creates speedTest.
        assertEquals(5, speed.testState);
        assertNull(speed.speedTest);
        assertEquals(APP.getString(R.string.err_internet_not_connected), ShadowToast.getTextOfLatestToast());
    }

    /** Feedback from the settings: an empty text is refused, a text goes to the panel as a report. */
    @Test
    public void feedbackIsSentToPanel() throws Exception {
        AppDriver.startServer();
        // The feedback row opens a dialog that is kept in DialogHelper.dialog.
        fromSettings(R.string.feedback);
        Dialog dialog = DialogHelper.dialog;
        String subject = APP.getString(R.string.feedback);
        // The dialog is titled with the feedback string, which also becomes the report's subject.
        assertEquals(subject, ((TextView) dialog.findViewById(R.id.tv_report_title)).getText().toString());
        TextView message = dialog.findViewById(R.id.et_report_message);
        // Submitting an empty text sets an error on the message field.
        dialog.findViewById(R.id.tv_report_submit).performClick();
        assertNotNull(message.getError());
        message.setText("Channel 5 freezes");
        dialog.findViewById(R.id.tv_report_submit).performClick();
        // Waits up to 5000 ms for the success toast.
        assertTrue(AppDriver.waitFor(() -> APP.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Reads the server's report list while holding its own lock.
        synchronized (IptvServer.reports) {
            // Each report is stored as the subject, a colon and a space, then the message.
            assertTrue(IptvServer.reports.contains(subject + ": Channel 5 freezes"));
        }
        // The dialog closes once the report has been sent.
        assertFalse(dialog.isShowing());
    }

    /**
     * "Do it now" on the upgrade notice downloads AdsConfig.updateUrl; the server's file is no
     * APK of this app, so the check refuses it: the file is deleted and the screen shows the failure.
     */
    @Test
    public void appUpdateRefusesUnverifiedDownload() throws Exception {
        AppDriver.startServer();
        // AdsConfig.updateUrl is static; the finally block below sets it back to "" even when an
        // assertion fails.
        AdsConfig.updateUrl = IptvServer.baseUrl() + "uploads/orbit-update.apk";
        try {
            // The from=upgrade extra makes this screen show the upgrade notice.
            DialogActivity notice = AppDriver.launch(DialogActivity.class, new Intent(APP, DialogActivity.class).putExtra("from", "upgrade"));
            // Taps the notice's yes button.
            DialogHelper.dialog.findViewById(R.id.tv_dialog_yes).performClick();
            Intent intent = AppDriver.nextStarted(notice, 3000);
            // The update URL is passed on as the update_url extra.
            assertEquals(AdsConfig.updateUrl, intent.getStringExtra("update_url"));
            AppUpdateActivity update = AppDriver.launch(AppUpdateActivity.class, intent);
            String failed = APP.getString(R.string.update_download_failed);
            assertTrue(AppDriver.waitFor(() -> failed.equals(update.statusText.getText().toString()), 10000));
            // The downloaded file keeps the last path segment of the URL as its name.
            assertEquals("orbit-update.apk", update.downloadedFile.getName());
            // After the check refuses the file, it is deleted.
            assertFalse(update.downloadedFile.exists());
        } finally {
            // Runs after the test whether it passed or failed.
            AdsConfig.updateUrl = "";
        }
    }

    // ── helpers ──────────────────────────────────────────────────────────

    /** Runs the main looper, moving the clock on, until the condition holds (at most 20 s). */
    private static boolean untilClock(java.util.function.BooleanSupplier condition) {
        // Gives the poll a 20000 ms budget.
        return AppDriver.waitFor(() -> {
            // Each poll moves the clock 200 ms before testing, so posted delays elapse.
            AppDriver.advance(200);
            return condition.getAsBoolean();
        }, 20000);
    }

    /** Runs the launcher, which loads the panel's settings (notifications, start-menu pages), until it hands on. */
    private static void startLauncher() throws Exception {
        AppDriver.startServer();
        // The intent has the shape of a home-screen launch: ACTION_MAIN with the LAUNCHER
        // category.
        Activity launcher = AppDriver.launch(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(APP, LauncherActivity.class));
        // The launcher must start another screen within 5000 ms, which shows it has finished
        // loading.
        assertNotNull(AppDriver.nextStarted(launcher, 5000));
    }

    /** Opens the settings as the homes do and taps the row with the title; returns the settings screen. */
    private static SettingActivity fromSettings(int title) {
        // A fresh settings screen is built for each call.
        SettingActivity settings = AppDriver.launch(SettingActivity.class, new Intent(APP, SettingActivity.class));
        RecyclerView list = settings.findViewById(R.id.rv);
        // Walks the adapter's rows in order and taps the first one whose texts include the title
        // string.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(settings, i);
            if (AppDriver.texts(row).contains(APP.getString(title))) {
                // Clicks the row's clickable view.
                AppDriver.clickable(row).performClick();
                // Runs the looper so whatever the click starts happens before returning.
                AppDriver.settle();
                return settings;
            }
        }
        // Fails the test when no row has that title.
        throw new AssertionError("no settings row " + APP.getString(title));
    }

    /** Stores saved OpenVPN profiles as the form does. */
    private static void saveProfiles(app.models.VpnProfile... profiles) {
        // The varargs become a JSON array under open_vpn_profiles; commit writes synchronously, so
        // a screen opened next reads it.
        vpnStore().edit().putString("open_vpn_profiles", new Gson().toJson(List.of(profiles))).commit();
    }

    private static SharedPreferences vpnStore() {
        // The file name differs from the key stored in it.
        return APP.getSharedPreferences("open_vpn_profiles_store", Context.MODE_PRIVATE);
    }

    /** Collects the VPN states reported from now on (the stand-in reports "NOPROCESS" for a start). */
    private static List<String> listenToVpn() {
        // The returned list is filled by the listener from VpnStatus calls.
        List<String> states = new ArrayList<>();
        VpnStatus.StateListener listener = new VpnStatus.StateListener() {
            @Override
            public void updateState(String state, String message, int resId, ConnectionStatus level) {
                // Records only the state name; the message, resource id and level are dropped.
                states.add(state);
            }

            @Override
            public void setConnectedVPN(String uuid) {
            }
        };
        // Registers the listener with VpnStatus.
        VpnStatus.addStateListener(listener);
        // Clears anything the listener got while being added, so only states reported afterwards
        // remain.
        states.clear();
        return states;
    }

    private static WebResourceRequest request(String url) {
        // A minimal GET request for the main frame with a user gesture, no redirect and no
        // headers, enough for shouldOverrideUrlLoading.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** The saved profiles screen, opened as its form's back button opens it. */
    private static ActivityController<OpenVPNProfileActivity> profilesScreen() {
        // Uses the same intent the form's back button sends, including FLAG_ACTIVITY_CLEAR_TOP.
        ActivityController<OpenVPNProfileActivity> controller = Robolectric.buildActivity(OpenVPNProfileActivity.class,
                new Intent(APP, OpenVPNProfileActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // setup takes the screen through its lifecycle up to resumed and visible.
        controller.setup();
        AppDriver.settle();
        // The controller is returned, so tests can pause and resume the screen to make it reload.
        return controller;
    }

    private static Activity clickAndFollow(Activity activity, int id) throws Exception {
        // Clicks the view, then returns the activity that click starts, waiting up to 3000 ms.
        activity.findViewById(id).performClick();
        return AppDriver.follow(activity, 3000);
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv);
        // A RecyclerView in a test has no size until measured: exactly 1280 px wide and up to 2000
        // px high.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        // Layout binds the view holders inside that area.
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        // Only rows laid out within that height have a holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The VPN profiles the app imported into the OpenVPN profile store. */
    private static List<VpnProfile> savedVpnProfiles(Context context) throws Exception {
        // Each file ending in .vp is read as one Java-serialized library VpnProfile.
        List<VpnProfile> profiles = new ArrayList<>();
        for (File file : context.getFilesDir().listFiles((dir, name) -> name.endsWith(".vp"))) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                profiles.add((VpnProfile) in.readObject());
            }
        }
        return profiles;
    }

    private static String data(String file) throws Exception {
        // Test data files are found under IptvServer.dataDir.
        return read(IptvServer.dataDir.resolve(file).toFile());
    }

    private static String read(File file) throws Exception {
        // Reads the whole file and decodes it as UTF-8.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
