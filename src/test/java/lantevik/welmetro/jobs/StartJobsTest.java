/*
 * Robolectric tests exercise the app start, from LauncherActivity's checks through
 * DialogActivity's notices (offline, developer options, VPN, maintenance, upgrade), routing by the
 * saved login, the language buttons, and the exit confirmation. Panel answers are changed by
 * panelSays, which copies the server's data directory to a temp folder and edits panel.json there.
 * The @After method points IptvServer.dataDir back at the shared data and clears the app locales,
 * so every test begins with the same server data and language. Notices are checked by launching
 * the started intent by hand and clicking views of DialogHelper.dialog.
 */
package lantevik.welmetro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import app.dialogs.DialogHelper;
import lantevik.welmetro.AppDriver;
import lantevik.welmetro.activity.AddPlaylistActivity;
import lantevik.welmetro.activity.AppUpdateActivity;
import lantevik.welmetro.activity.DialogActivity;
import lantevik.welmetro.activity.LauncherActivity;
import lantevik.welmetro.activity.SelectPlayerActivity;
import lantevik.welmetro.activity.SingleStreamActivity;
import lantevik.welmetro.activity.ui.ChristmasActivity;
import server.IptvServer;
import store.cood.istar.R;

/** The start and its notices. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * This path is relative to the working directory and is the data the server uses until
     * panelSays swaps in a copy.
     */
    private static final Path DATA = Paths.get("stubs", "server", "data");

    @After
    public void restore() {
        // panelSays points dataDir at a temp copy. Resetting it here keeps edited panel values out
        // of later tests.
        IptvServer.dataDir = DATA;
        // languageChoice sets app locales globally, so they are emptied again after every test.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    /** A first start loads the panel's settings, passes the notice screen and reaches the login choice. */
    @Test
    public void firstStartReachesLoginChoice() throws Exception {
        Activity screen = AppDriver.startApp();
        assertEquals(SelectPlayerActivity.class, screen.getClass());
        // The login choice shows the Xtream Codes entry.
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.login_with_xtream_codes)));
    }

    /** Offline the start offers Retry and Exit: Retry goes on once online; a silent panel offers Exit only, which ends the app. */
    @Test
    public void startWithoutNetworkRetriesOrExits() throws Exception {
        AppDriver.startServer();
        ConnectivityManager cm = context().getSystemService(ConnectivityManager.class);
        // The current NetworkInfo is kept for restoring. Null makes the launcher see no
        // connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        LauncherActivity launcher = AppDriver.launch(LauncherActivity.class, launcherIntent());
        // The offline notice is an AlertDialog whose negative button is Retry.
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(launcher.getString(R.string.retry), offline.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The network is restored before Retry is clicked, so the retried start finds a connection
        // and goes on.
        shadowOf(cm).setActiveNetworkInfo(online);
        offline.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The continued start launches the next screen with an empty from extra, meaning no
        // notice.
        assertEquals("", AppDriver.nextStarted(launcher, 5000).getStringExtra("from"));

        // With the server stopped, the panel does not answer. The wait then lasts until a dialog
        // other than the offline one appears.
        IptvServer.stop();
        LauncherActivity second = AppDriver.launch(LauncherActivity.class, launcherIntent());
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != offline, 5000);
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        // For a failed panel request the Retry button is hidden, so only Exit is offered.
        assertFalse(failed.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // Exit (the positive button) finishes the launcher. settle lets that complete, and no
        // further activity is started.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    /** Developer options, a VPN and the panel's maintenance flag each stop the start at their notice; closing it ends the app. */
    @Test
    public void blockingNotices() throws Exception {
        AppDriver.startServer();
        // Developer options are switched on for this notice and off again right after, so they do
        // not mask the VPN and maintenance checks that follow.
        Settings.Global.putInt(context().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        assertNotice("developer", R.string.developer_mode);
        Settings.Global.putInt(context().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);

        ConnectivityManager cm = context().getSystemService(ConnectivityManager.class);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        // Capabilities with TRANSPORT_VPN are attached to the active network to make the start
        // detect a VPN.
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        assertNotice("vpn", R.string.sniffing_detected);
        // Plain capabilities are put back so the maintenance check below is not stopped by the VPN
        // notice.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());

        // The value is JSON text, so "true" becomes a boolean in panel.json.
        panelSays("maintenance", "true");
        assertNotice("maintenance", R.string.maintenance);
    }

    /** A newer version on the panel shows its message; "do it now" opens the update, closing goes on to the login choice. */
    @Test
    public void upgradeNotice() throws Exception {
        AppDriver.startServer();
        // The numbers go in unquoted and the strings wrapped in quotes, because panelSays parses
        // each value as JSON.
        panelSays("version_code", "999999999");
        panelSays("upgradeMessage", "\"Version 14 is out\"");
        panelSays("updateUrl", "\"" + IptvServer.baseUrl() + "app.apk\"");
        // A panel version higher than the app's makes the launcher start the notice screen with
        // from=upgrade.
        Intent notice = AppDriver.nextStarted(AppDriver.launch(LauncherActivity.class, launcherIntent()), 5000);
        assertEquals("upgrade", notice.getStringExtra("from"));

        DialogActivity screen = AppDriver.launch(DialogActivity.class, notice);
        assertEquals("Version 14 is out", ((TextView) DialogHelper.dialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        // Yes on the upgrade dialog starts AppUpdateActivity, with the panel's updateUrl in the
        // update_url extra.
        DialogHelper.dialog.findViewById(R.id.tv_dialog_yes).performClick();
        Intent update = AppDriver.nextStarted(screen, 1000);
        assertEquals(AppUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(IptvServer.baseUrl() + "app.apk", update.getStringExtra("update_url"));

        // A second notice screen is launched from the same intent to test closing instead of
        // updating.
        DialogActivity later = AppDriver.launch(DialogActivity.class, notice);
        DialogHelper.dialog.findViewById(R.id.iv_dialog_close).performClick();
        // Closing does not go on at once: 2500 ms of simulated time must pass before the login
        // choice is started.
        AppDriver.advance(2500);
        assertEquals(SelectPlayerActivity.class.getName(), AppDriver.nextStarted(later, 1000).getComponent().getClassName());
    }

    /** Without a notice the saved login picks the screen: single stream, the theme's home with auto-login, else the login choice. */
    @Test
    public void routeBySavedLogin() {
        // Each case writes the saved login into prefs and reads which screen DialogActivity
        // starts.
        assertEquals(SingleStreamActivity.class, routeFor("single_stream", false));
        assertEquals(ChristmasActivity.class, routeFor("one_ui", true));
        assertEquals(SelectPlayerActivity.class, routeFor("one_ui", false));
    }

    /** The first start sets Arabic; the language buttons switch the app to English and back, and the screens follow. */
    @Test
    public void languageChoice() throws Exception {
        Activity choice = AppDriver.startApp();
        // After the first start the app locale is Arabic, with no button pressed.
        assertEquals("ar", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        choice.findViewById(R.id.btn_english).performClick();
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        choice.findViewById(R.id.btn_arabic).performClick();
        assertEquals("ar", AppCompatDelegate.getApplicationLocales().toLanguageTags());

        // setQualifiers changes the resource configuration, so screens launched after it use the
        // Arabic strings.
        RuntimeEnvironment.setQualifiers("ar");
        SelectPlayerActivity arabicChoice = loginChoice();
        List<String> arabic = AppDriver.texts(arabicChoice.getWindow().getDecorView());
        assertTrue(arabic.containsAll(List.of("اختر طريقة الدخول", "الدخول عبر Xtream Codes", "الدخول برمز التفعيل")));
        assertFalse(arabic.contains("Choose how to sign in"));
        // tapTile finds a tile by its text. The M3U tile keeps its English label in Arabic and
        // opens AddPlaylistActivity.
        assertEquals(AddPlaylistActivity.class, AppDriver.tapTile(arabicChoice, "M3U playlist").getClass());

        // The buttons still work on the first choice screen, and switching back to English changes
        // the locale before the English screen is checked.
        choice.findViewById(R.id.btn_english).performClick();
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        RuntimeEnvironment.setQualifiers("en");
        assertTrue(AppDriver.texts(loginChoice().getWindow().getDecorView())
                .containsAll(List.of("Choose how to sign in", "Sign in with an activation code")));
    }

    /** The login choice, opened anew in the current configuration. */
    private static SelectPlayerActivity loginChoice() {
        return AppDriver.launch(SelectPlayerActivity.class, new Intent(context(), SelectPlayerActivity.class).putExtra("from", ""));
    }

    /** Back on the login choice asks first: No keeps the app, Yes quits it. */
    @Test
    public void quitWithConfirmation() {
        SelectPlayerActivity choice = loginChoice();
        // Back does not close the screen directly but opens the sure_exit dialog.
        choice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = DialogHelper.dialog;
        assertEquals(choice.getString(R.string.sure_exit), ((TextView) exit.findViewById(R.id.tv_dialog_msg)).getText().toString());
        exit.findViewById(R.id.tv_dialog_no).performClick();
        // No both dismisses the dialog and leaves the screen running.
        assertFalse(exit.isShowing() || choice.isFinishing());
        choice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second Back shows a new dialog, which is read again from DialogHelper.dialog. Yes
        // finishes the screen.
        DialogHelper.dialog.findViewById(R.id.tv_dialog_yes).performClick();
        assertTrue(choice.isFinishing());
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent launcherIntent() {
        // An ACTION_MAIN / CATEGORY_LAUNCHER intent starts LauncherActivity the way the system
        // launcher does.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context(), LauncherActivity.class);
    }

    /** Starts the app, checks it stops at the notice with the title, and closes it. */
    private static void assertNotice(String from, int title) {
        // The launcher's next started intent must carry the expected from value. The notice screen
        // is then launched from that intent.
        Intent next = AppDriver.nextStarted(AppDriver.launch(LauncherActivity.class, launcherIntent()), 5000);
        assertEquals(from, next.getStringExtra("from"));
        DialogActivity notice = AppDriver.launch(DialogActivity.class, next);
        assertEquals(notice.getString(title), ((TextView) DialogHelper.dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        DialogHelper.dialog.findViewById(R.id.iv_dialog_close).performClick();
        // Closing a blocking notice finishes the notice screen.
        assertTrue(notice.isFinishing());
    }

    /** The screen the notice screen opens for a saved login of the type. */
    private static Class<?> routeFor(String loginType, boolean autologin) {
        // The saved login is written straight into the prefs file the app reads. commit() writes
        // it synchronously before the screen launches.
        context().getSharedPreferences("APPLICATION_ID_sp_lantevik", 0).edit().putString("login_type", loginType)
                .putBoolean("first_open", false).putBoolean("autologin", autologin).putInt("is_theme", 6).commit();
        DialogActivity screen = AppDriver.launch(DialogActivity.class,
                new Intent(context(), DialogActivity.class).putExtra("from", ""));
        // The notice screen routes after a delay, so 2500 ms of simulated time are run before the
        // started intent is read.
        AppDriver.advance(2500);
        try {
            return Class.forName(AppDriver.nextStarted(screen, 1000).getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion instead of being treated as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Gives the panel's app details the value (JSON) under the key, in a copy of the server's data. */
    private static void panelSays(String key, String json) throws Exception {
        // The data is copied only while dataDir still points at the shared data. Later calls in
        // the same test edit the same copy, so several keys accumulate, as in upgradeNotice.
        if (IptvServer.dataDir.equals(DATA)) {
            Path copy = Files.createTempDirectory("panel");
            try (Stream<Path> files = Files.list(DATA)) {
                // Files.list yields a Stream. Casting its iterator method to Iterable lets a for
                // loop copy each file, and the try-with-resources closes the stream.
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, copy.resolve(file.getFileName()));
                }
            }
            IptvServer.dataDir = copy;
        }
        Path panel = IptvServer.dataDir.resolve("panel.json");
        JsonObject data = JsonParser.parseString(Files.readString(panel)).getAsJsonObject();
        JsonElement value = JsonParser.parseString(json);
        // add on a JsonObject replaces any existing value under the key. The whole object is then
        // written back to panel.json.
        data.getAsJsonObject("app_details").add(key, value);
        Files.writeString(panel, data.toString());
    }
}
