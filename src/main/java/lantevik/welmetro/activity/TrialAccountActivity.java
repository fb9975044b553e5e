/*
 * Shows this device's ID and binds the add and user-list buttons to TrialAccountClickListener. The
 * request goes out elsewhere, and its answer comes back through onTrialResult. onTrialResult then
 * either shows the panel's refusal or saves the new line as the current login and opens the main
 * screen. progressDialog, apiHelper, prefs and userDb are all set in onCreate before any button
 * can be pressed.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;

import app.callbacks.ActivityCallbacks;
import app.callbacks.TrialAccountClickListener;
import app.models.AccountInfo;
import app.models.LoginRequest;
import app.models.ServerInfo;
import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import navigation.MainNavigator;
import ui.ActivityHelper;

import store.cood.istar.R;

/**
 * Asks the panel for a free trial line for this device (add_trial with the device ID). The panel
 * answers like a sign-in; the new line is saved with the other logins and signed in to. The
 * decision is the panel's: a refusal only shows its message.
 */
public class TrialAccountActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_STATE = 0;

    public AdsHelper apiHelper;
    /**
     * Holds "N/A" only until onCreate reads the real device ID.
     */
    public String deviceId = "N/A";
    public ProgressDialog progressDialog;
    public SessionPrefs prefs;
    public DatabaseHelper userDb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trial_account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new ActivityCallbacks(3));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        progressDialog = new ProgressDialog(this);
        apiHelper = new AdsHelper(this);
        prefs = new SessionPrefs((Context) this);
        userDb = new DatabaseHelper(this);
        deviceId = DeviceUtils.getDeviceID(this);
        ((TextView) findViewById(R.id.tv_device_id)).setText(deviceId);

        // Both buttons share one listener class and differ only in the mode passed to it.
        findViewById(R.id.ll_btn_add).setOnClickListener(new TrialAccountClickListener(this, 1));
        findViewById(R.id.btn_list_users).setOnClickListener(new TrialAccountClickListener(this, 0));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.ll_btn_add).requestFocus();
        }
    }

    /** The panel's answer to add_trial (MultiCallback type 29): status "1" carries the new line. */
    public void onTrialResult(String status, AccountInfo accountInfo, ServerInfo serverInfo, String allowedOutputFormats) {
        // An answer that arrives while the screen is closing is dropped without touching the
        // dialog or saving anything.
        if (isFinishing()) {
            return;
        }
        progressDialog.dismiss();
        // Anything other than exactly "1", including null, counts as a refusal. The panel's
        // message is shown when one is present, and err_server_not_connected otherwise.
        if (!"1".equals(status)) {
            String message = accountInfo != null && !accountInfo.message.isEmpty()
                    ? accountInfo.message : getString(R.string.err_server_not_connected);
            // The 0 here equals Toast.LENGTH_SHORT.
            Toasty.makeText(this, message, 0);
            return;
        }
        // The session is saved first; the stored login then reads its server URL from prefs as
        // they stand after this save.
        prefs.saveUserInfo(accountInfo, serverInfo);
        String name = getString(R.string.label_trial_line);
        // addUser returns the new row's id, which becomes the current user id, so this trial line
        // is the one signed in to.
        prefs.setUserId(userDb.addUser(new LoginRequest("", name, accountInfo.username, accountInfo.password,
                prefs.getServerUrl(), "xui")));
        prefs.setLoginType("one_ui");
        // An empty list gives 0. A list containing "m3u8" (for example "m3u8,ts") gives 2. Any
        // other list (for example "ts") gives 1.
        prefs.setLiveFormat(allowedOutputFormats.isEmpty() ? 0 : allowedOutputFormats.contains("m3u8") ? 2 : 1);
        prefs.setAnyName(name);
        // All three flags go into one edit, so they are saved together.
        prefs.prefs.edit().putBoolean("first_open", false).putBoolean("islogged", true)
                .putBoolean("autologin", true).apply();
        Toast.makeText(this, "Login successfully.", Toast.LENGTH_SHORT).show();
        MainNavigator.openMain(this);
    }

    /** Back returns to the Xtream sign-in that offered the trial line. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // CLEAR_TOP closes any screens above an existing SignInActivity in the task and
            // returns to it, and finish() drops this screen as well.
            Intent intent = new Intent(this, SignInActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from", "xtream");
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
