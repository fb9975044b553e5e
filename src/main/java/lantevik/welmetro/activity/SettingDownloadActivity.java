/*
 * Lets the user choose which networks downloads may use, through Wi-Fi and mobile checkboxes
 * loaded from preferences, and shows a one-line summary of the combined choice. onCreate reads the
 * two stored flags, wires the back arrow and the save button to DownloadClickListener instances
 * built with different ints, and renders the first summary. Back and home key presses are handled
 * in onKeyDown.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import callbacks.DownloadClickListener;
import app.callbacks.InsetsPaddingListener;

import androidx.activity.EdgeToEdge;

import ui.ActivityHelper;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import lantevik.welmetro.utils.helper.SessionPrefs;

import store.cood.istar.R;

public class SettingDownloadActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    public SessionPrefs prefs;

    public CheckBox wifiCheckBox;
    public CheckBox mobileCheckBox;
    public TextView summaryText;

    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_setting_download;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(22));
        ActivityHelper.prepareWindow(this);
        ActivityHelper.prepareScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        ImageView backButton = findViewById(R.id.iv_back_page);
        backButton.setOnClickListener(new DownloadClickListener(this, 0));
        if(DeviceUtils.isTvBox(SettingDownloadActivity.this)) backButton.setVisibility(View.GONE);

        prefs = new SessionPrefs((Context) this);

        summaryText = findViewById(R.id.tv_download_network_summary);
        wifiCheckBox = findViewById(R.id.switch_wifi);
        // With nothing stored, Wi-Fi downloads start allowed and mobile downloads start blocked.
        wifiCheckBox.setChecked(prefs.prefs.getBoolean("download_wifi_allowed", true));
        mobileCheckBox = findViewById(R.id.switch_mobile);
        mobileCheckBox.setChecked(prefs.prefs.getBoolean("download_mobile_allowed", false));

        findViewById(R.id.ll_btn_save).setOnClickListener(new DownloadClickListener(this, 1));

        // Must run after both checkboxes are set, since it reads their state.
        updateSummary();
    }

    /**
     * Maps the two checkbox states to one of four strings. It reads the widgets rather than
     * preferences, so unsaved toggles show whenever it runs; for example, Wi-Fi off and mobile on
     * gives the mobile-only text, and both off gives the blocked text.
     */
    public final void updateSummary() {
        boolean wifi = wifiCheckBox.isChecked();
        boolean mobile = mobileCheckBox.isChecked();
        int summaryRes;
        if (wifi && mobile) summaryRes = R.string.download_network_summary_any;
        else if (wifi) summaryRes = R.string.download_network_summary_wifi_only;
        else if (mobile) summaryRes = R.string.download_network_summary_mobile_only;
        else summaryRes = R.string.download_network_summary_blocked;
        summaryText.setText(summaryRes);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both keys act only on ACTION_DOWN and return true to consume the event; back closes this
        // screen, home goes to the main screen, and every other key goes to the base class.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        } else if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_HOME)) {
            MainNavigator.goHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
