/*
 * Edits general options: episode autoplay, reversed category order, splash audio, auto start, the
 * user agent, and limits for recently watched movies and live channels. onCreate loads each
 * control from SessionPrefs, except the reverse flag, which comes from a ConnectivityHelper, and
 * then hides rows that the current login type does not use. The two limit rows get
 * GeneralSettingsClickListener handlers, and the save button gets a SettingsSaveListener holding
 * the agent field and the four checkboxes. The limits live in public int fields that
 * updateLimitTexts copies into their labels.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import app.callbacks.GeneralSettingsClickListener;
import app.callbacks.InsetsPaddingListener;
import app.callbacks.SettingsSaveListener;

import androidx.activity.EdgeToEdge;

import ui.ActivityHelper;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import store.cood.istar.R;

public class SettingGeneralActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    public ConnectivityHelper categoryPrefs;
    public SessionPrefs prefs;

    public TextView movieLimitText;
    public TextView liveLimitText;
    public int movieLimit = DEFAULT_INT;
    public int liveLimit = DEFAULT_INT;

    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_setting_general;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(24));
        ActivityHelper.prepareWindow(this);
        ActivityHelper.prepareScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        findViewById(R.id.iv_back_page).setOnClickListener(view -> onBackPressed());
        // Kept local because only the back arrow and the final focus choice need it.
        boolean isTvBox = DeviceUtils.isTvBox(SettingGeneralActivity.this);
        if(isTvBox) findViewById(R.id.iv_back_page).setVisibility(View.GONE);

        prefs = new SessionPrefs((Context) this);
        categoryPrefs = new ConnectivityHelper(SettingGeneralActivity.this, 0);
        movieLimitText = findViewById(R.id.tv_add_recently_movie);
        liveLimitText = findViewById(R.id.tv_add_recently_live);
        CheckBox auto_play = findViewById(R.id.cbox_autoplay_episode);
        // When nothing is stored, autoplay starts off and splash audio and auto start start on.
        auto_play.setChecked(prefs.prefs.getBoolean("is_autoplay_epg", false));
        CheckBox isReverse = findViewById(R.id.cbox_cat_reverse);
        isReverse.setChecked(categoryPrefs.isCategoryReverse());
        CheckBox splashAudio = findViewById(R.id.cbox_splash_audio);
        splashAudio.setChecked(prefs.prefs.getBoolean("splash_audio", true));
        CheckBox autoStart = findViewById(R.id.cbox_auto_start);
        autoStart.setChecked(prefs.prefs.getBoolean("auto_start", true));
        EditText etAgent = findViewById(R.id.et_agent);
        etAgent.setText(prefs.getAgentName());

        // Both limits default to 20 and are shown through updateLimitTexts right after loading.
        movieLimit = prefs.prefs.getInt("movie_limit", 20);
        liveLimit = prefs.prefs.getInt("live_limit", 20);
        updateLimitTexts();

        // Playlist logins hide both limit rows and autoplay; single_stream logins also hide the
        // reverse-category checkbox. Any other login type shows everything.
        if(prefs.getLoginType().equals("playlist")){
            findViewById(R.id.ll_recently_movie).setVisibility(View.GONE);
            findViewById(R.id.ll_recently_live).setVisibility(View.GONE);
            auto_play.setVisibility(View.GONE);
        } else if(prefs.getLoginType().equals("single_stream")){
            findViewById(R.id.ll_recently_movie).setVisibility(View.GONE);
            findViewById(R.id.ll_recently_live).setVisibility(View.GONE);
            auto_play.setVisibility(View.GONE);
            isReverse.setVisibility(View.GONE);
        }

        // The listeners are attached even when the login type has hidden these rows.
        findViewById(R.id.ll_recently_movie).setOnClickListener(new GeneralSettingsClickListener(this, 1));
        findViewById(R.id.ll_recently_live).setOnClickListener(new GeneralSettingsClickListener(this, 2));

        // The widgets themselves are passed, not the values loaded into them above.
        findViewById(R.id.ll_btn_save).setOnClickListener(
                new SettingsSaveListener(SettingGeneralActivity.this, etAgent, auto_play, isReverse, splashAudio, autoStart)
        );

        // On TV boxes the autoplay checkbox takes the first focus in place of the hidden back
        // arrow.
        if (isTvBox) auto_play.requestFocus();
    }

    /**
     * Shows the current field values, so any change to movieLimit or liveLimit needs this call
     * before the labels update.
     */
    public final void updateLimitTexts(){
        movieLimitText.setText(String.valueOf(movieLimit));
        liveLimitText.setText(String.valueOf(liveLimit));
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
