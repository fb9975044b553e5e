/*
 * Shows a three-button radio group for the live format, stored as an int under "live_format", and
 * keeps the current pick in selectedFormat. The stored value preselects a button, each button
 * click overwrites selectedFormat, and the save button gets a DispatchClickListener built with
 * this activity and the session preferences.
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

public class SettingFormatActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    /**
     * Button clicks set it to 0, 1 or 2 for rd_1, rd_2 and rd_3.
     */
    public int selectedFormat = DEFAULT_INT;

    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_setting_format;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(23));
        ActivityHelper.prepareWindow(this);
        ActivityHelper.prepareScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        findViewById(R.id.iv_back_page).setOnClickListener(view -> onBackPressed());
        if(DeviceUtils.isTvBox(SettingFormatActivity.this)) findViewById(R.id.iv_back_page).setVisibility(View.GONE);

        SessionPrefs prefs = new SessionPrefs((Context) this);

        RadioGroup rg = findViewById(R.id.rg);
        selectedFormat = prefs.prefs.getInt("live_format", DEFAULT_INT);
        // Any stored value other than 1 or 2, such as 0 or 7, checks the first button, while
        // selectedFormat keeps the raw stored value until a button is clicked.
        if (selectedFormat == 1){
            rg.check(R.id.rd_2);
        } else if (selectedFormat == 2){
            rg.check(R.id.rd_3);
        } else{
            rg.check(R.id.rd_1);
        }
        // These are click listeners, not a group change listener, so the rg.check call above does
        // not change selectedFormat.
        findViewById(R.id.rd_1).setOnClickListener(v -> selectedFormat = 0);
        findViewById(R.id.rd_2).setOnClickListener(v -> selectedFormat = 1);
        findViewById(R.id.rd_3).setOnClickListener(v -> selectedFormat = 2);

        findViewById(R.id.ll_btn_save).setOnClickListener(new DispatchClickListener(1, this, prefs));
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
