/*
 * Lets the user choose which content types update automatically and shows the update interval in
 * hours. onCreate reads from the stored preferences three booleans, each defaulting to true, and
 * an hour count that defaults to 5. It then wires the save row to a listener that receives the
 * three checkboxes. The interval row has its own listener, and hours is a public field that code
 * outside onCreate can change.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import androidx.activity.EdgeToEdge;

import app.callbacks.AutomationButtonClickListener;
import app.callbacks.AdultUnlockListener;
import app.callbacks.InsetsPaddingListener;

import lantevik.welmetro.utils.helper.SessionPrefs;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

import ui.ActivityHelper;

import navigation.MainNavigator;

public class SettingAutomationActivity extends BaseActivity {

    public SessionPrefs settings;
    public TextView updateLabel;
    public static final int defaultValue = 0;
    /**
     * Hour count read from "add_data". The label is set from it once, in onCreate.
     */
    public int hours = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_automation;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(SettingAutomationActivity.this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(20));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemUi(this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(SettingAutomationActivity.this));

        findViewById(R.id.iv_back_page).setOnClickListener(new AutomationButtonClickListener(this, 0));
        boolean isTvBox = DeviceUtils.isTvBox(SettingAutomationActivity.this);
        if (isTvBox) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        settings = new SessionPrefs((Context) SettingAutomationActivity.this);

        updateLabel = findViewById(R.id.tv_auto_update);
        final CheckBox autoLive = findViewById(R.id.cbox_auto_update_live);
        // A missing key reads as true, so on first use all three boxes start checked.
        autoLive.setChecked(settings.prefs.getBoolean("auto_update_live", true));
        final CheckBox autoMovies = findViewById(R.id.cbox_auto_update_movies);
        autoMovies.setChecked(settings.prefs.getBoolean("auto_update_movies", true));
        final CheckBox autoSeries = findViewById(R.id.cbox_auto_update_series);
        autoSeries.setChecked(settings.prefs.getBoolean("auto_update_series", true));
        hours = settings.prefs.getInt("add_data", 5);

        findViewById(R.id.ll_auto_update).setOnClickListener(new AutomationButtonClickListener(this, 1));
        // The save listener is given the three checkbox views themselves rather than their current
        // values.
        findViewById(R.id.ll_btn_save).setOnClickListener(new AdultUnlockListener(this, autoLive, autoMovies, autoSeries, 0));

        // Example: with no stored value, hours is 5 and the label reads "5 Hours".
        updateLabel.setText(hours + " Hours");

        if (isTvBox) {
            // On TV the first checkbox takes focus, so the remote starts at the top.
            findViewById(R.id.cbox_auto_update_live).requestFocus();
        }
    }

    // Key event handler
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back closes this screen directly.
            finish();
            return true;
        } else if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_HOME)) {
            MainNavigator.openHome(SettingAutomationActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
