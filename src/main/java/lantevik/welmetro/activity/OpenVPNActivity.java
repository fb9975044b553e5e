package lantevik.welmetro.activity;

import ui.ActivityHelper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.c1_2;
import androidx.nemosofts.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import e.SetupHelper;

import app.callbacks.InsetsPaddingListener;
import app.callbacks.OpenVpnClickListener;
import app.callbacks.VpnToastTask;
import app.models.VpnProfile;
import app.network.ApiRequest;

import lantevik.welmetro.utils.helper.SessionPrefs;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

/**
 * Adds an OpenVPN profile by hand: its .ovpn configuration from a file or a URL, with an optional
 * user name and password. Submitting saves the profile with the others and starts it. The extra
 * "from" is "app" when the screen was opened from inside the app; back then only closes it.
 */
public class OpenVPNActivity extends BaseActivity {

    public EditText usernameField, passwordField, urlField;
    public View browseButton;
    /** The configuration text read from the picked file or fetched from the URL. */
    public String config = "";
    public String source;
    public ActivityResultLauncher filePicker;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_open_vpn;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(24));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(this));
        source = getIntent().getStringExtra("from");
        if (source == null) {
            source = "";
        }
        usernameField = findViewById(R.id.et_vpn_user);
        passwordField = findViewById(R.id.et_vpn_pass);
        // The URL field is the ll_url view that the file/URL switch shows and hides.
        urlField = findViewById(R.id.ll_url);
        browseButton = findViewById(R.id.btn_browse);
        filePicker = registerForActivityResult(new c1_2(3), result -> onFilePicked((ActivityResult) result));

        findViewById(R.id.tv_vpn_file).setOnClickListener(new OpenVpnClickListener(this, 0));
        findViewById(R.id.tv_vpn_url).setOnClickListener(new OpenVpnClickListener(this, 1));
        findViewById(R.id.ll_btn_submit).setOnClickListener(new OpenVpnClickListener(this, 2));
        browseButton.setOnClickListener(new OpenVpnClickListener(this, 3));
        findViewById(R.id.iv_back_page).setOnClickListener(new OpenVpnClickListener(this, 4));
        findViewById(R.id.iv_help).setOnClickListener(new OpenVpnClickListener(this, 5));
        findViewById(R.id.btn_list_users).setOnClickListener(new OpenVpnClickListener(this, 6));
    }

    /** Reads the picked file as the configuration. */
    public final void onFilePicked(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        Uri uri = result.getData().getData();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            config = in == null ? "" : readStream(in);
        } catch (IOException e) {
            config = "";
        }
        if (config.isEmpty()) {
            new VpnToastTask(this, 1).run();
        } else {
            ((TextView) findViewById(R.id.tv_browse_file)).setText(uri.getLastPathSegment());
            new VpnToastTask(this, 0).run();
        }
    }

    /** Saves a profile after the ones already saved; label names it (the URL or the file). */
    public final void saveVpnProfile(String username, String password, String config, String label) {
        SessionPrefs prefs = new SessionPrefs((BaseActivity) this);
        ArrayList profiles = prefs.getVpnProfiles();
        profiles.add(new VpnProfile(label, username, password, config));
        prefs.setVpnProfiles(profiles);
    }

    /** The whole stream as UTF-8 text. */
    public static String readStream(InputStream in) throws IOException {
        return new String(ApiRequest.readAll(in), StandardCharsets.UTF_8);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            findViewById(R.id.iv_back_page).performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
