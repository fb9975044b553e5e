/*
 * Robolectric tests drive the app's sign-in and account paths against the local IptvServer through
 * AppDriver. They cover Xtream credentials, server choice, activation codes, device-linked
 * accounts, trial lines, saved users, M3U playlists from a URL or a file, single stream URLs, and
 * the profile with logout. Each test launches a screen, fills its fields, clicks its buttons and
 * follows the next started activity. It then checks what SessionPrefs and DatabaseHelper hold. The
 * helpers signInScreen, playlistScreen and submit give every test the same way of opening and
 * submitting the forms. The two tests that change IptvServer.trialLines or AdsConfig.blacklist
 * undo the change in a finally block, so a failed assertion does not carry it into later tests.
 */
package lantevik.welmetro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.dialogs.DialogHelper;
import app.models.DnsItem;
import app.models.LoginRequest;
import config.AdsConfig;
import lantevik.welmetro.AppDriver;
import lantevik.welmetro.activity.AddPlaylistActivity;
import lantevik.welmetro.activity.AddSingleURLActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.PlaylistActivity;
import lantevik.welmetro.activity.ProfileActivity;
import lantevik.welmetro.activity.SelectPlayerActivity;
import lantevik.welmetro.activity.SignInActivity;
import lantevik.welmetro.activity.SignInCodeActivity;
import lantevik.welmetro.activity.SignInDeviceActivity;
import lantevik.welmetro.activity.SingleStreamActivity;
import lantevik.welmetro.activity.TrialAccountActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.ui.ChristmasActivity;
import lantevik.welmetro.activity.ui.OneUIActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import server.IptvServer;
import store.cood.istar.R;

/** Sign-in and accounts. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /** The Xtream tile opens the sign-in; a right account is saved, becomes the session and opens the home. */
    @Test
    public void signInWithXtream() throws Exception {
        // AppDriver.signIn runs the whole path from start to login and returns the activity it
        // ends on. Here that is ChristmasActivity, while the sign-ins started directly through
        // signInScreen in later tests end on OneUIActivity.
        Activity home = AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        assertEquals(ChristmasActivity.class, home.getClass());
        SessionPrefs session = new SessionPrefs(home);
        assertEquals("demo", session.getUsername());
        assertEquals("one_ui", session.getLoginType());
        // The read uses a default of 0, so getting 2 shows that the sign-in wrote live_format and
        // is not just the default for a missing key.
        assertEquals(2, session.prefs.getInt("live_format", 0));
        // Robolectric gives each test a fresh application, so the account saved by this sign-in is
        // row 0.
        LoginRequest saved = new DatabaseHelper(home).getUsers().get(0);
        // The four saved fields are joined into one string, so a single failure message shows
        // every part that differs.
        assertEquals("demo/demo1234/xui/" + IptvServer.baseUrl(), saved.userName + "/" + saved.userPass + "/" + saved.type + "/" + saved.url);
        // The session keeps the database row id of the saved account, which ties the logged-in
        // state to that row.
        assertEquals(saved.id, session.getUserId());
    }

    /** The first server is preselected, a tap picks another; the eye shows and hides the password; Back returns to the choice. */
    @Test
    public void serverChoiceAndPasswordVisibility() throws Exception {
        AppDriver.startServer();
        // The first entry's host ends in .invalid, a reserved name that never resolves. A
        // successful sign-in therefore proves that the tapped second entry, the test server, was
        // the one used.
        new DatabaseHelper(context()).setDnsList(List.of(new DnsItem("Old", "http://old.invalid"), new DnsItem("Main", IptvServer.baseUrl())));
        SignInActivity signIn = signInScreen();
        // When the screen opens, the URL field is filled from the first DNS entry.
        assertEquals("http://old.invalid", signIn.urlField.getText().toString());
        // Tapping position 1 copies that entry's URL into the field and hides the list, as the
        // next two assertions check.
        AppDriver.clickItem(signIn.dnsList, 1);
        assertEquals(IptvServer.baseUrl(), signIn.urlField.getText().toString());
        assertEquals(View.GONE, signIn.dnsList.getVisibility());

        // Each click on the eye toggles the field: HideReturnsTransformationMethod shows the text
        // and PasswordTransformationMethod masks it.
        signIn.findViewById(R.id.iv_visibility).performClick();
        assertTrue(signIn.passwordField.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        signIn.findViewById(R.id.iv_visibility).performClick();
        assertTrue(signIn.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);

        assertEquals(OneUIActivity.class, submit(signIn, "demo", "demo1234").getClass());
        // The stored url is the chosen server, not the preselected first entry.
        assertEquals(IptvServer.baseUrl(), new DatabaseHelper(context()).getUsers().get(0).url);
        // A new sign-in screen is opened so that Back acts on a screen that has not already gone
        // on to the home.
        SignInActivity again = signInScreen();
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back leaves the sign-in for the login choice (SelectPlayerActivity), started within 500
        // ms.
        assertEquals(SelectPlayerActivity.class.getName(), AppDriver.nextStarted(again, 500).getComponent().getClassName());
    }

    /** A wrong password, an empty field, no network and a blacklisted server each stop the sign-in with their message. */
    @Test
    public void signInRefusals() throws Exception {
        AppDriver.startServer();
        // Only the reachable server is listed, so each refusal below comes from its own check and
        // not from an unreachable host.
        new DatabaseHelper(context()).setDnsList(List.of(new DnsItem("Main", IptvServer.baseUrl())));
        SignInActivity signIn = signInScreen();
        // submit returns null when no activity starts. A wrong password reaches the server and
        // comes back as the login error toast.
        assertNull(submit(signIn, "demo", "wrong"));
        assertEquals(signIn.getString(R.string.err_login_not_incorrect), ShadowToast.getTextOfLatestToast());

        // An empty password is caught on the form: it sets an error on the password field instead
        // of showing a toast.
        assertNull(submit(signIn, "demo", ""));
        assertEquals(signIn.getString(R.string.err_cannot_empty), signIn.passwordField.getError().toString());

        ConnectivityManager cm = context().getSystemService(ConnectivityManager.class);
        // The current NetworkInfo is kept so it can be put back. Setting it to null makes the app
        // see no active connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(submit(signIn, "demo", "demo1234"));
        assertEquals(signIn.getString(R.string.err_internet_not_connected), ShadowToast.getTextOfLatestToast());
        // The network is restored before the blacklist case so that case gets past the
        // connectivity check.
        shadowOf(cm).setActiveNetworkInfo(online);

        // AdsConfig.blacklist is static and shared across tests. The added entry is removed in
        // finally by its last index, which relies on add appending at the end.
        AdsConfig.blacklist.add(new DnsItem("Blocked", "127.0.0.1"));
        try {
            assertNull(submit(signIn, "demo", "demo1234"));
            // The expected toast text is a literal, not a string resource.
            assertEquals("Blacklist", ShadowToast.getTextOfLatestToast());
        } finally {
            AdsConfig.blacklist.remove(AdsConfig.blacklist.size() - 1);
        }
    }

    /** The activation-code tile signs in with the panel's account of the code; a wrong code is refused. */
    @Test
    public void signInWithActivationCode() throws Exception {
        Activity choice = AppDriver.startApp();
        // On the login choice returned by startApp, the tile at position 1 opens
        // SignInCodeActivity, which follow waits up to 3000 ms for.
        AppDriver.clickItem(choice.findViewById(R.id.rv_list), 1);
        SignInCodeActivity code = (SignInCodeActivity) AppDriver.follow(choice, 3000);
        code.codeField.setText("111111");
        code.findViewById(R.id.ll_btn_add).performClick();
        // The code check answers asynchronously, so the test polls up to 5 s for a toast before
        // reading it.
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        // An unknown code gives the activation-code error string and starts no screen.
        assertEquals(code.getString(R.string.err_activation_code), ShadowToast.getTextOfLatestToast());

        // The same screen is reused. The known code signs in, and follow waits up to 8000 ms for
        // the home.
        code.codeField.setText("482913");
        code.findViewById(R.id.ll_btn_add).performClick();
        Activity home = AppDriver.follow(code, 8000);
        assertEquals(ChristmasActivity.class, home.getClass());
        assertEquals("demo", new SessionPrefs(home).getUsername());
        // Exactly one saved user shows that the refused code stored nothing.
        assertEquals(1, new DatabaseHelper(home).getUsers().size());
    }

    /** The device screen shows the device's id, its QR code and its linked accounts; a tap signs in with one. */
    @Test
    public void deviceAccounts() throws Exception {
        AppDriver.startServer();
        // ANDROID_ID is set before launch because the device screen reads it when it opens and
        // displays it in tv_device_id.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        SignInDeviceActivity device = AppDriver.launch(SignInDeviceActivity.class,
                new Intent(context(), SignInDeviceActivity.class).putExtra("from", ""));
        assertEquals("a1b2c3d4e5f60718", ((TextView) device.findViewById(R.id.tv_device_id)).getText().toString());
        assertEquals(View.VISIBLE, device.qrImage.getVisibility());
        // The linked accounts arrive from the server after launch. waitFor polls up to 5 s until
        // users holds one entry.
        assertTrue(AppDriver.waitFor(() -> device.users.size() == 1, 5000));
        assertTrue(AppDriver.texts(device.listView).toString().contains("demo"));

        // Tapping the linked account signs in with it. The home is OneUIActivity and the stored
        // url is the test server's.
        AppDriver.clickItem(device.listView, 0);
        Activity home = AppDriver.follow(device, 8000);
        assertEquals(OneUIActivity.class, home.getClass());
        assertEquals(IptvServer.baseUrl(), new DatabaseHelper(home).getUsers().get(0).url);
    }

    /** The lines button asks the panel for a trial line: refused without one, signed in with it when the panel has one. */
    @Test
    public void trialLine() throws Exception {
        AppDriver.startServer();
        SignInActivity signIn = signInScreen();
        // The lines button is visible on the sign-in opened from the Xtream tile.
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.btn_lines).getVisibility());
        signIn.findViewById(R.id.btn_lines).performClick();
        TrialAccountActivity trial = (TrialAccountActivity) AppDriver.follow(signIn, 1000);
        trial.findViewById(R.id.ll_btn_add).performClick();
        // With IptvServer.trialLines at its default, the request is refused and only this literal
        // toast text is expected.
        assertTrue(AppDriver.waitFor(() -> "No trial line is available".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // trialLines is a static server flag. It is switched on here and reset in finally for
        // later tests.
        IptvServer.trialLines = true;
        try {
            trial.findViewById(R.id.ll_btn_add).performClick();
            Activity home = AppDriver.follow(trial, 8000);
            assertEquals(OneUIActivity.class, home.getClass());
            // The trial account is both the session user and the saved row.
            assertEquals("trial7d", new SessionPrefs(home).getUsername());
            assertEquals("trial7d", new DatabaseHelper(home).getUsers().get(0).userName);
        } finally {
            IptvServer.trialLines = false;
        }
    }

    /** The saved accounts open from the sign-in; a tap signs in with one, a long press deletes one. */
    @Test
    public void savedUsers() throws Exception {
        AppDriver.startServer();
        DatabaseHelper db = new DatabaseHelper(context());
        // Rows are added in this order, so in the users list position 0 is "Old box" and position
        // 1 is "Living room".
        db.addUser(new LoginRequest("", "Old box", "expired", "old5678", AppDriver.serverUrl(), "xui"));
        db.addUser(new LoginRequest("", "Living room", "demo", "demo1234", AppDriver.serverUrl(), "xui"));
        SignInActivity signIn = signInScreen();
        signIn.findViewById(R.id.btn_list_users).performClick();
        UsersListActivity users = (UsersListActivity) AppDriver.follow(signIn, 1000);
        assertTrue(AppDriver.texts(users.recyclerView).containsAll(List.of("Old box", "Living room")));

        // A long press on position 0 opens a confirmation dialog, which DialogHelper.dialog
        // exposes statically. Yes deletes that row.
        users.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_users_list).performLongClick();
        DialogHelper.dialog.findViewById(R.id.tv_dialog_yes).performClick();
        // Only "Living room" remains, which shows that the long-pressed row, and not the other,
        // was deleted.
        assertEquals(List.of("Living room"), names(db.getUsers()));

        // After the deletion, position 0 is "Living room". Tapping it signs in with that account.
        AppDriver.clickItem(users.recyclerView, 0);
        Activity home = AppDriver.follow(users, 8000);
        assertEquals(OneUIActivity.class, home.getClass());
        // getAnyName yields the saved display name of the chosen account.
        assertEquals("Living room", new SessionPrefs(home).getAnyName());
    }

    /** A playlist URL loads its channels into the playlist home and is saved; the saved row loads it again. */
    @Test
    public void playlistFromUrl() throws Exception {
        AppDriver.startServer();
        AddPlaylistActivity add = playlistScreen();
        // tv_mode_url switches the form to URL input before the name and URL are typed.
        add.findViewById(R.id.tv_mode_url).performClick();
        add.etName.setText("My list");
        add.etUrl.setText(IptvServer.baseUrl() + "playlist.m3u");
        add.findViewById(R.id.ll_btn_add).performClick();
        // A valid playlist starts PlaylistActivity within 5 s. The channels and session are then
        // checked through assertPlaylistSession.
        assertEquals(PlaylistActivity.class.getName(), AppDriver.nextStarted(add, 5000).getComponent().getClassName());
        assertPlaylistSession();
        LoginRequest saved = new DatabaseHelper(context()).getUsers().get(0);
        // The type and url are joined to check the saved playlist row in one assertion.
        assertEquals("playlist " + IptvServer.baseUrl() + "playlist.m3u", saved.type + " " + saved.url);

        // Clearing the prefs wipes the session written by the first load. The second
        // assertPlaylistSession then proves that tapping the saved row loads the playlist again,
        // rather than passing on leftovers.
        context().getSharedPreferences("APPLICATION_ID_sp_lantevik", 0).edit().clear().commit();
        UsersListActivity users = AppDriver.launch(UsersListActivity.class, new Intent(context(), UsersListActivity.class));
        AppDriver.clickItem(users.recyclerView, 0);
        // Tapping the saved playlist row in the users list reopens PlaylistActivity.
        assertEquals(PlaylistActivity.class.getName(), AppDriver.nextStarted(users, 5000).getComponent().getClassName());
        assertPlaylistSession();
    }

    /** A playlist file: the browse button asks for storage, then picks an audio/* file whose channels load. */
    @Test
    public void playlistFromFile() throws Exception {
        // The server's playlist.m3u is copied to a temp file, so assertPlaylistSession can compare
        // the loaded channels with the same source lines.
        File file = File.createTempFile("list", ".m3u");
        Files.copy(IptvServer.dataDir.resolve("playlist.m3u"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        AddPlaylistActivity add = playlistScreen();
        add.findViewById(R.id.tv_mode_file).performClick();
        add.etName.setText("From file");
        add.btnBrowse.performClick();
        // Robolectric records the permission request instead of showing a prompt. The test grants
        // the permissions to the application, then calls onRequestPermissionsResult itself, which
        // makes the activity launch the file picker.
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The picker intent is taken from the activities started for a result.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // The picker and the permission request stay on the started list too; nextStarted must wait for the playlist
        shadowOf(add).clearNextStartedActivities();
        assertEquals("audio/* " + Intent.ACTION_GET_CONTENT, pick.getType() + " " + pick.getAction());
        // The picker result is delivered by hand, carrying a file Uri for the temp copy.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // With the name set and the file picked, add loads the playlist and starts
        // PlaylistActivity.
        add.findViewById(R.id.ll_btn_add).performClick();
        assertEquals(PlaylistActivity.class.getName(), AppDriver.nextStarted(add, 5000).getComponent().getClassName());
        assertPlaylistSession();
    }

    /** A single stream URL is saved and listed; a tap plays it, a long press deletes it. */
    @Test
    public void singleStreamUrl() throws Exception {
        AddSingleURLActivity add = AppDriver.launch(AddSingleURLActivity.class,
                new Intent(context(), AddSingleURLActivity.class).putExtra("from", ""));
        add.etName.setText("News");
        add.etUrl.setText("http://example.invalid/news.m3u8");
        add.findViewById(R.id.ll_btn_add).performClick();
        // Robolectric only records started activities, so the list screen's intent is captured
        // here and launched by hand on the next line.
        Intent listIntent = AppDriver.nextStarted(add, 5000);
        // Adding a single stream sets the session login type to single_stream.
        assertEquals("single_stream", new SessionPrefs(context()).getLoginType());
        SingleStreamActivity list = (SingleStreamActivity) AppDriver.launch(SingleStreamActivity.class, listIntent);
        assertTrue(AppDriver.texts(list.recyclerView).contains("News"));

        AppDriver.clickItem(list.recyclerView, 0);
        // A tap on the row starts ExoPlayerActivity, with the stream URL in the video_url extra.
        Intent play = AppDriver.nextStarted(list, 1000);
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://example.invalid/news.m3u8", play.getStringExtra("video_url"));

        AppDriver.advance(1000); // past the pop-up advert, which would close the dialog
        // A long press must open the delete dialog without starting any activity, which the next
        // assertion checks.
        AppDriver.longPress(list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_single_list));
        assertNull(shadowOf(list).getNextStartedActivity());
        DialogHelper.dialog.findViewById(R.id.tv_dialog_yes).performClick();
        // settle lets the deletion and the list refresh finish before the database and the adapter
        // are both checked empty.
        AppDriver.settle();
        assertTrue(new DatabaseHelper(context()).getSingleStreams().isEmpty());
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
    }

    /** The home's profile shows the account's status; logout asks, ends the session and opens the saved users. */
    @Test
    public void profileAndLogout() throws Exception {
        Activity home = AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        home.findViewById(R.id.iv_profile).performClick();
        ProfileActivity profile = (ProfileActivity) AppDriver.follow(home, 1000);
        // All texts in the profile window are collected. Passing texts.toString() as the failure
        // message shows them all if one is missing.
        List<String> texts = AppDriver.texts(profile.getWindow().getDecorView());
        // The expected expiry is formatted with the default locale, so the check does not depend
        // on the test machine's language.
        String expiry = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(new Date(1924991999000L));
        assertTrue(texts.toString(), texts.containsAll(List.of("demo", "0 / 2", expiry, "Welcome to the stand-in server")));
        assertEquals(View.VISIBLE, profile.activeStatusText.getVisibility());

        // iv_profile_re on the home opens the logout confirmation, and Yes confirms it.
        home.findViewById(R.id.iv_profile_re).performClick();
        DialogHelper.dialog.findViewById(R.id.tv_dialog_yes).performClick();
        Intent users = AppDriver.nextStarted(home, 1000);
        assertEquals(UsersListActivity.class.getName(), users.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK on the users-list intent means the home is not left under it.
        assertTrue((users.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logout clears the logged-in state in SessionPrefs.
        assertFalse(new SessionPrefs(context()).isLogged());
    }

    /**
     * The Robolectric application serves as the context for every database, prefs and intent call
     * in these tests.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The sign-in as the Xtream tile opens it. */
    private static SignInActivity signInScreen() {
        // The extra from=xtream is what the Xtream tile passes, and CLEAR_TOP matches how that
        // tile opens the screen.
        return AppDriver.launch(SignInActivity.class, new Intent(context(), SignInActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("from", "xtream"));
    }

    private static AddPlaylistActivity playlistScreen() {
        // An empty from extra opens the playlist form as a plain entry.
        return AppDriver.launch(AddPlaylistActivity.class, new Intent(context(), AddPlaylistActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("from", ""));
    }

    /** Types the account, taps add and returns the screen the sign-in opens, or null when none. */
    private static Activity submit(SignInActivity signIn, String user, String password) throws Exception {
        // Resetting toasts makes the latest toast belong to this submit, so a toast from an
        // earlier attempt cannot satisfy the wait.
        ShadowToast.reset();
        signIn.userNameField.setText(user);
        signIn.passwordField.setText(password);
        signIn.findViewById(R.id.ll_btn_add).performClick();
        // The wait ends on whichever outcome comes first: a toast, a field error or a started
        // activity. The 5 s is only an upper bound.
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || signIn.passwordField.getError() != null
                || shadowOf(signIn).peekNextStartedActivity() != null, 5000);
        // follow returns the started activity, or null when the submit started none.
        return AppDriver.follow(signIn, 100);
    }

    private static void assertPlaylistSession() throws Exception {
        SessionPrefs session = new SessionPrefs(context());
        assertEquals("playlist", session.getLoginType());
        // The loaded playlist is kept under json_playlist. Every line of the source m3u that
        // starts with http must appear in it, so each stream URL was loaded.
        String json = new ConnectivityHelper(context(), 0).getString("json_playlist");
        for (String line : Files.readAllLines(IptvServer.dataDir.resolve("playlist.m3u"))) {
            if (line.startsWith("http")) {
                assertTrue(line, json.contains(line));
            }
        }
    }

    private static List<String> names(List<LoginRequest> users) {
        // Maps the users to their names in list order, so deletion checks can compare whole lists.
        return users.stream().map(u -> u.name).toList();
    }
}
