/*
 * Shows the OpenVPN help page and keeps the "from" extra for the back and get-app click handlers,
 * one listener class told apart by the numbers 0 and 1.
 */
package lantevik.welmetro.activity;

import ui.ActivityHelper;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.nemosofts.BaseActivity;

import e.SetupHelper;

import app.callbacks.InsetsPaddingListener;
import app.callbacks.OpenVpnHelpClickListener;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

/**
 * How to add an OpenVPN profile, with a link to the OpenVPN app's store page. The extra "from" is
 * "app" when it was opened from inside the app; back then only closes it.
 */
public class OpenVPNHelpActivity extends BaseActivity {

    /**
     * The caller's "from" extra, or an empty string when none was sent.
     */
    public String source;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_open_vpn_help;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(25));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(this));
        source = getIntent().getStringExtra("from");
        if (source == null) {
            // Normalised to an empty string, so code reading source never has to test for null.
            source = "";
        }
        findViewById(R.id.iv_back_page).setOnClickListener(new OpenVpnHelpClickListener(this, 0));
        findViewById(R.id.tv_get_openvpn).setOnClickListener(new OpenVpnHelpClickListener(this, 1));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through the back icon's own click handler, so both paths behave
            // the same.
            findViewById(R.id.iv_back_page).performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
