/*
 * Toggles hardware decoding with a two-button radio group: rd_1 means on and rd_2 means off. The
 * stored "hardware_decoding" flag, default true, sets both the first checked button and
 * isHwDecoding. Button clicks then update the field, and the save button gets a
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

public class SettingPlayerActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    /**
     * After onCreate loads it, only the two click lambdas below change it.
     */
    public boolean isHwDecoding = true;

    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_setting_player;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(26));
        ActivityHelper.prepareWindow(this);
        ActivityHelper.prepareScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        findViewById(R.id.iv_back_page).setOnClickListener(view -> onBackPressed());
        if(DeviceUtils.isTvBox(SettingPlayerActivity.this)) findViewById(R.id.iv_back_page).setVisibility(View.GONE);

        SessionPrefs prefs = new SessionPrefs((Context) this);

        RadioGroup rg = findViewById(R.id.rg);
        isHwDecoding = prefs.prefs.getBoolean("hardware_decoding", true);
        // A missing preference counts as true, so new installs start on rd_1.
        if (isHwDecoding){
            rg.check(R.id.rd_1);
        } else{
            rg.check(R.id.rd_2);
        }
        // Click listeners, unlike a group change listener, are not fired by the rg.check call
        // above, so loading does not touch the field.
        findViewById(R.id.rd_1).setOnClickListener(v -> isHwDecoding = true);
        findViewById(R.id.rd_2).setOnClickListener(v -> isHwDecoding = false);

        findViewById(R.id.ll_btn_save).setOnClickListener(new DispatchClickListener(3, this, prefs));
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
