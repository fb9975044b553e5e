package l9;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.dialogs.WelcomeDialog;
import app.listeners.LoginListener;
import app.listeners.PlaylistListener;
import app.models.AccountInfo;
import app.models.LoginRequest;
import app.models.ServerInfo;
import lantevik.welmetro.activity.PlaylistActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import navigation.MainNavigator;

import store.cood.istar.R;

/**
 * Signing in with a saved account (users list) or one the panel gave (device or activation code),
 * with the welcome dialog shown meanwhile; chosen by kind. 14 reloads a saved playlist (data is its
 * name) and opens the playlist home. 15 logs in to an Xtream or single-server account (data is its
 * LoginRequest) and opens the home of the chosen theme.
 */
public final class SignInListener implements PlaylistListener, LoginListener {

    public final Activity activity;
    public final WelcomeDialog welcomeDialog;
    public final Object data;
    public final int kind;

    public SignInListener(Activity activity, WelcomeDialog welcomeDialog, Object data, int kind) {
        this.activity = activity;
        this.welcomeDialog = welcomeDialog;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        if (!activity.isFinishing()) {
            welcomeDialog.show();
        }
    }

    @Override
    public void onPlaylistLoaded(String status, String message, ArrayList list) {
        if (activity.isFinishing()) {
            return;
        }
        welcomeDialog.dismiss();
        if (!"1".equals(status) || list.isEmpty()) {
            Toasty.makeText(activity, "1".equals(status) ? activity.getString(R.string.err_no_data_found) : message, 0);
            return;
        }
        new ConnectivityHelper(activity, 0).setString("json_playlist", new Gson().toJson(list));
        SessionPrefs prefs = new SessionPrefs(activity);
        prefs.setLoginType("playlist");
        prefs.setAnyName((String) data);
        activity.startActivity(new Intent(activity, PlaylistActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }

    @Override
    public void onLoginResult(String status, AccountInfo accountInfo, ServerInfo serverInfo,
                              String allowedOutputFormats) {
        if (activity.isFinishing()) {
            return;
        }
        welcomeDialog.dismiss();
        if (!"1".equals(status)) {
            Toasty.makeText(activity, activity.getString(R.string.err_login_not_incorrect), 0);
            return;
        }
        LoginRequest account = (LoginRequest) data;
        SessionPrefs prefs = new SessionPrefs(activity);
        // An account not saved yet (a device or activation-code login) joins the users list.
        prefs.setUserId(account.id.isEmpty() ? new DatabaseHelper(activity).addUser(account) : account.id);
        prefs.saveUserInfo(accountInfo, serverInfo);
        prefs.setLoginType("xui".equals(account.type) ? "one_ui" : "stream");
        // Live format 2 (.m3u8) when the server allows it, 1 for other formats, 0 when none are
        // listed.
        prefs.setLiveFormat(allowedOutputFormats.isEmpty() ? 0 : allowedOutputFormats.contains("m3u8") ? 2 : 1);
        prefs.setAnyName(account.name);
        prefs.prefs.edit().putBoolean("first_open", false).putBoolean("islogged", true)
                .putBoolean("autologin", true).apply();
        Toast.makeText(activity, "Login successfully.", Toast.LENGTH_SHORT).show();
        MainNavigator.openMain(activity);
    }
}
