/*
 * Landscape screen that fills labels with the account data kept in SessionPrefs: username,
 * active/max connections, a formatted expiry date, name, message and status. Status "Active" shows
 * one label; any other value shows a second label holding the raw status text. A Back key press
 * closes the screen, Home goes to MainNavigator, and on TV boxes the on-screen back button is
 * hidden.
 */
package lantevik.welmetro.activity;

import ui.ActivityHelper;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ClickActionListener;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.FormatUtils;

import e.SetupHelper;

import app.callbacks.InsetsPaddingListener;

import java.util.WeakHashMap;

import lantevik.welmetro.utils.helper.SessionPrefs;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;
import r0.x0_2;

import store.cood.istar.R;

public class ProfileActivity extends BaseActivity {

    /**
     * Created in onCreate; every label below reads from it, partly through its prefs field with
     * raw keys.
     */
    public SessionPrefs sessionHelper;
    public TextView profileNameText, activeConnectionsText, cardExpiryText,
            cardNameText, profileNoteText, activeStatusText, noneStatusText;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);
        WeakHashMap viewMap = x0_2.a;
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(14));
        ActivityHelper.configureWindow(this);
        ActivityHelper.configureDisplay(this);

        sessionHelper = new SessionPrefs((Context) this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));
        findViewById(R.id.iv_back_page).setOnClickListener(new ClickActionListener(this,13));

        // TV boxes lose the on-screen back arrow and rely on the remote's Back key, handled in
        // onKeyDown.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        profileNameText = findViewById(R.id.tv_profile_name);
        activeConnectionsText = findViewById(R.id.tv_active_connections);
        cardExpiryText = findViewById(R.id.tv_card_expiry);
        cardNameText = findViewById(R.id.card_any_name);
        profileNoteText = findViewById(R.id.tv_profile_note);

        activeStatusText = findViewById(R.id.tv_active);
        noneStatusText = findViewById(R.id.tv_active_none);

        profileNameText.setText(sessionHelper.getUsername());
        // Both parts are raw strings, e.g. "1" and "2" give "1 / 2"; with neither key stored the
        // label reads " / ".
        activeConnectionsText.setText((sessionHelper.prefs.getString("active_cons", "") + " / " + sessionHelper.prefs.getString("max_connections", "")));
        // The stored expiry value is turned into text with the pattern "MMMM dd, yyyy" (full month
        // name, two-digit day, year).
        cardExpiryText.setText(FormatUtils.convertIntToDate(sessionHelper.getExpDate(), "MMMM dd, yyyy"));
        cardNameText.setText(sessionHelper.getAnyName());
        profileNoteText.setText(sessionHelper.prefs.getString("message", ""));

        // The match is exact and case-sensitive, so "active" or an absent key ("") shows the
        // second label, which then holds that raw value or nothing.
        if (sessionHelper.prefs.getString("status", "").equals("Active")) {
            activeStatusText.setVisibility(View.VISIBLE);
            noneStatusText.setVisibility(View.GONE);
        } else {
            activeStatusText.setVisibility(View.GONE);
            noneStatusText.setVisibility(View.VISIBLE);
            noneStatusText.setText(sessionHelper.prefs.getString("status", ""));
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back closes only this screen, so the user returns to whatever activity opened
                // it.
                finish();
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Home on its down event is passed to MainNavigator and consumed, so the default
                // handling never sees it.
                if (keyCode == KeyEvent.KEYCODE_HOME) {
                    MainNavigator.handleHomeKey(this);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
