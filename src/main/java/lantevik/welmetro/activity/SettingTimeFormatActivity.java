/*
 * Picks the time display format with a two-button radio group, kept in is24HourFormat: rd_1 sets
 * it false and rd_2 sets it true. The first value comes from SessionPrefs.getTimeFormat, and the
 * matching button is checked. Clicks then update the field, and the save button gets a
 * DispatchClickListener built with this activity and the session preferences.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import app.callbacks.DispatchClickListener;
import app.callbacks.InsetsPaddingListener;

import androidx.activity.EdgeToEdge;

import ui.ActivityHelper;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import lantevik.welmetro.utils.helper.SessionPrefs;

import store.cood.istar.R;

public class SettingTimeFormatActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    /**
     * Starts true, but onCreate overwrites it with the stored value before any click can change
     * it.
     */
    public boolean is24HourFormat = true;

    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_setting_time_format;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(27));
        ActivityHelper.prepareWindow(this);
        ActivityHelper.prepareScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        findViewById(R.id.iv_back_page).setOnClickListener(view -> onBackPressed());
        if(DeviceUtils.isTvBox(SettingTimeFormatActivity.this)) findViewById(R.id.iv_back_page).setVisibility(View.GONE);

        SessionPrefs prefs = new SessionPrefs((Context) this);

        RadioGroup rg = findViewById(R.id.rg);
        is24HourFormat = prefs.getTimeFormat();
        // The mapping runs in the reverse order of the player screen: true checks the second
        // button and false checks the first.
        if (is24HourFormat){
            rg.check(R.id.rd_2);
        } else{
            rg.check(R.id.rd_1);
        }
        // Click listeners are not fired by the rg.check call above, so loading leaves the field as
        // read.
        findViewById(R.id.rd_1).setOnClickListener(v -> is24HourFormat = false);
        findViewById(R.id.rd_2).setOnClickListener(v -> is24HourFormat = true);

        findViewById(R.id.ll_btn_save).setOnClickListener(new DispatchClickListener(4, this, prefs));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and home goes to the main screen, each only on ACTION_DOWN; other
        // keys go to the base class.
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
