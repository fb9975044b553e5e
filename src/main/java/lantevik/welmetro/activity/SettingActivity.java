/*
 * Shows the settings screen as a four-column grid of menu tiles in landscape. onCreate builds the
 * tile list in a fixed order and leaves some tiles out based on the stored login type and on
 * whether the device is a TV box. The same list goes to both the adapter and its click callback.
 * onResume recreates the activity once when a shared static flag asks for it.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ActivityClickListener;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import version.DispatchTask;

import androidx.activity.EdgeToEdge;

import app.callbacks.InsetsPaddingListener;

import java.util.ArrayList;

import lantevik.welmetro.utils.helper.SessionPrefs;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

import models.MenuItem;

import app.lists.HomeListAdapter;

import config.AdsConfig;

import ui.ActivityHelper;

import navigation.MainNavigator;

public class SettingActivity extends BaseActivity {

    public RecyclerView list;
    public SessionPrefs settings;
    /**
     * Boxed, so the checks below use Boolean.TRUE.equals.
     */
    public Boolean isTvBox;

    public static final int defaultValue = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(SettingActivity.this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(19));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemUi(this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(SettingActivity.this));

        isTvBox = DeviceUtils.isTvBox(SettingActivity.this);
        findViewById(R.id.iv_back_page).setOnClickListener(new ActivityClickListener(this, 14));
        if (Boolean.TRUE.equals(isTvBox)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        settings = new SessionPrefs((Context) SettingActivity.this);
        list = findViewById(R.id.rv);
        // The span of 1 given here is replaced by 4 columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSpanCount(4);
        list.setLayoutManager(layoutManager);
        list.setNestedScrollingEnabled(false);

        // Tile positions depend on login type and device, so a tile's index differs between
        // logins. The same data list goes to the adapter and the callback so that both agree on
        // it.
        ArrayList<MenuItem> data = new ArrayList<>();
        data.add(new MenuItem(getResources().getString(R.string.general_setting),R.drawable.ic_player_setting));
        data.add(new MenuItem(getResources().getString(R.string.ui),R.drawable.ic_pencil_ruler));
        // Example: login type "playlist" adds Multiple screen but not Stream format, Automation or
        // Profile. "stream" and "one_ui" add all four.
        if (settings.getLoginType().equals("stream") || settings.getLoginType().equals("one_ui")) {
            data.add(new MenuItem(getResources().getString(R.string.stream_format),R.drawable.ic_file_settings));
        }
        if (settings.getLoginType().equals("stream") || settings.getLoginType().equals("one_ui") || settings.getLoginType().equals("playlist")) {
            data.add(new MenuItem(getResources().getString(R.string.multiple_screen),R.drawable.ic_grid_view));
        }
        data.add(new MenuItem(getResources().getString(R.string.clear_data), R.drawable.ic_clean_code));
        if (settings.getLoginType().equals("stream") || settings.getLoginType().equals("one_ui")) {
            data.add(new MenuItem(getResources().getString(R.string.automation), R.drawable.ic_engineering));
        }
        data.add(new MenuItem(getResources().getString(R.string.player_setting), R.drawable.ic_video_settings));
        data.add(new MenuItem(getResources().getString(R.string.time_format),R.drawable.ic_time));
        data.add(new MenuItem(getResources().getString(R.string.wifi_setting),R.drawable.ic_wifi));
        data.add(new MenuItem(getResources().getString(R.string.download_setting), R.drawable.ic_file_download_not));
        // The post-notification tile appears only when the device is not a TV box.
        if (!DeviceUtils.isTvBox(SettingActivity.this)) {
            data.add(new MenuItem(getResources().getString(R.string.post_notification),R.drawable.ic_round_notification));
        }
        data.add(new MenuItem(getResources().getString(R.string.notifications),R.drawable.ic_round_notifications));
        data.add(new MenuItem(getResources().getString(R.string.parental_control),R.drawable.ic_player_lock));
        if (settings.getLoginType().equals("stream") || settings.getLoginType().equals("one_ui")) {
            data.add(new MenuItem(getResources().getString(R.string.profile), R.drawable.ic_profile));
        }
        data.add(new MenuItem(getResources().getString(R.string.speed_test), R.drawable.ic_speed));
        // Feedback is left out only for "single_stream".
        if (!settings.getLoginType().equals("single_stream")) {
            data.add(new MenuItem(getResources().getString(R.string.feedback), R.drawable.ic_feedback));
        }
        data.add(new MenuItem(getResources().getString(R.string.privacy_policy), R.drawable.ic_shield_keyhole));
        data.add(new MenuItem(getResources().getString(R.string.terms_and_conditions), R.drawable.ic_todo));
        data.add(new MenuItem(getResources().getString(R.string.about), R.drawable.ic_information));

        HomeListAdapter listAdapter = new HomeListAdapter(SettingActivity.this, data, new DispatchTask(11, this, data));
        list.setAdapter(listAdapter);

        // On TV the grid takes focus so the remote can move through it at once.
        if (Boolean.TRUE.equals(isTvBox)) {
            list.requestFocus();
        }
    }

    // Key event handler
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        } else if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_HOME)) {
            MainNavigator.openHome(SettingActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onResume() {
        // The flag is cleared before recreate(), so the recreated activity's onResume does not
        // recreate it again. isRecreate is set true in the same static config.
        if (Boolean.TRUE.equals(AdsConfig.recreatePending)) {
            AdsConfig.recreatePending = false;
            AdsConfig.isRecreate = true;
            recreate();
        }
        super.onResume();
    }
}
