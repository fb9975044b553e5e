/*
 * Landscape settings screen that loads the stored UI preferences into checkboxes and hides the
 * options that do not apply to the current login type, device or home theme. It also highlights
 * the button for the current theme page. onCreate reads each value from SessionPrefs once and
 * hands the checkboxes to SaveClickListener on the save row. saveThemeAndRestart writes the chosen
 * theme mode and page to the ThemeEngine, sets AdsConfig.recreatePending and recreates the
 * activity. The new onCreate then redraws the highlight from the stored page.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.theme.ColorUtils;
import androidx.nemosofts.theme.ThemeEngine;
import androidx.nemosofts.utils.DeviceUtils;

import ui.ActivityHelper;

import edge.SetupHelper;

import app.callbacks.InsetsPaddingListener;
import callbacks.PageClickListener;
import callbacks.SaveClickListener;

import config.AdsConfig;

import lantevik.welmetro.utils.helper.SessionPrefs;

import navigation.MainNavigator;

import insets.WindowInsetsHelper;

import store.cood.istar.R;

public class SettingUIActivity extends BaseActivity {

    /**
     * Theme page buttons and the blur radius label, all assigned in onCreate and null before it.
     */
    public TextView tvClassic, tvDarkGrey, tvDark, tvDarkBlue, tvBlurRadius;
    public SessionPrefs prefs;
    /**
     * Blur radius as last read from prefs in onCreate and shown in tvBlurRadius; 0 until then.
     */
    public int blurRadius = 0;
    public ThemeEngine themeEngine;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_ui;
    }

    /**
     * Needs themeEngine, which onCreate creates. recreatePending is set before recreate(), so it
     * is already true when the new instance starts. Page values match the highlight branches in
     * onCreate: 0 classic, 1 dark, 2 dark grey, 3 dark blue.
     */
    public void saveThemeAndRestart(Boolean isTheme, int themePage) {
        this.themeEngine.setThemeMode(isTheme);
        this.themeEngine.setThemePage(themePage);
        AdsConfig.recreatePending = true;
        recreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Landscape is requested before the base class sets up the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);
        // findViewById needs the content view, so this and every lookup below must follow
        // super.onCreate.
        WindowInsetsHelper.setListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(28));
        ActivityHelper.applyTheme(this);
        ActivityHelper.applyFont(this);

        int backgroundResId = MainNavigator.getThemeBackground(this);
                findViewById(R.id.theme_bg).setBackgroundResource(backgroundResId);

        // Must exist before getThemePage below and before any saveThemeAndRestart call.
        this.themeEngine = new ThemeEngine(this);

        findViewById(R.id.iv_back_page).setOnClickListener(new PageClickListener(this, 0));

        // On TV boxes the back arrow is hidden, but its listener stays attached.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        prefs = new SessionPrefs((Context) this);

        CheckBox cboxShimmeringHome = findViewById(R.id.cbox_shimmering_home);
        CheckBox cboxShimmeringDetails = findViewById(R.id.cbox_shimmering_details);
        cboxShimmeringHome.setChecked(prefs.isShimmerHome());
        cboxShimmeringDetails.setChecked(prefs.isShimmerDetails());

        CheckBox cboxCardTitle = findViewById(R.id.cbox_card_title);
        // Keys read straight from the underlying preferences default to true, so an unset option
        // shows as checked.
        cboxCardTitle.setChecked(prefs.prefs.getBoolean("ui_card_title", true));

        CheckBox cboxCast = findViewById(R.id.cbox_cast);
        cboxCast.setChecked(prefs.prefs.getBoolean("ui_cast", true));

        CheckBox cboxDownload = findViewById(R.id.cbox_download);
        cboxDownload.setChecked(prefs.prefs.getBoolean("ui_download", true));
        // The download box shows only when downloading is enabled; the login type check below may
        // hide it again.
        if (!prefs.isDownload()) {
            cboxDownload.setVisibility(View.GONE);
        }

        // The home theme decides two things. Only theme 6 shows snow fall, and themes 1 and 4 to
        // 10 show the theme page row. For example, homeTheme 2 hides both, and focus goes to the
        // card title box.
        int homeTheme = prefs.prefs.getInt("is_theme", 0);
        CheckBox cboxSnowFall = findViewById(R.id.cbox_snow_fall);
        cboxSnowFall.setChecked(prefs.prefs.getBoolean("switch_snow_fall", true));
        if (homeTheme == 6) {
            cboxSnowFall.setVisibility(View.VISIBLE);
        } else {
            cboxSnowFall.setVisibility(View.GONE);
        }

        CheckBox cboxSubtitle = findViewById(R.id.cbox_subtitle);
        CheckBox cboxVr = findViewById(R.id.cbox_vr);
        cboxSubtitle.setChecked(prefs.prefs.getBoolean("ui_player_subtitle", true));
        cboxVr.setChecked(prefs.prefs.getBoolean("ui_player_vr", true));

        tvBlurRadius = findViewById(R.id.tv_blur_radius);
        blurRadius = prefs.getBlurRadius();
        tvBlurRadius.setText(String.valueOf(blurRadius));
        findViewById(R.id.ll_blur_radius).setOnClickListener(new PageClickListener(this, 1));
        // Checkboxes are passed in this fixed order, including those hidden below or above.
        findViewById(R.id.ll_btn_save).setOnClickListener(new SaveClickListener(this,
                cboxCardTitle, cboxDownload, cboxCast, cboxShimmeringHome, cboxShimmeringDetails, cboxSubtitle, cboxVr, cboxSnowFall
        ));

        // getLoginType() is dereferenced directly, so it must not return null. Login types other
        // than these two keep every option visible.
        if (prefs.getLoginType().equals("playlist")) {
            cboxShimmeringDetails.setVisibility(View.GONE);
            cboxCast.setVisibility(View.GONE);
            cboxDownload.setVisibility(View.GONE);
            findViewById(R.id.ll_blur_radius).setVisibility(View.GONE);
        } else if (prefs.getLoginType().equals("single_stream")) {
            cboxShimmeringDetails.setVisibility(View.GONE);
            cboxCast.setVisibility(View.GONE);
            cboxDownload.setVisibility(View.GONE);
            cboxCardTitle.setVisibility(View.GONE);
            findViewById(R.id.ll_blur_radius).setVisibility(View.GONE);
        }

        if (homeTheme == 1 ||
                homeTheme == 4 ||
                homeTheme == 5 ||
                homeTheme == 6 ||
                homeTheme == 7 ||
                homeTheme == 8 ||
                homeTheme == 9 ||
                homeTheme == 10
        ) {
            // Focus lands on a visible control: the theme row when shown, otherwise the card title
            // box.
            findViewById(R.id.ll_theme).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_theme).requestFocus();
        } else {
            findViewById(R.id.ll_theme).setVisibility(View.GONE);
            findViewById(R.id.cbox_card_title).requestFocus();
        }

        tvClassic = findViewById(R.id.tv_classic);
        tvDarkGrey = findViewById(R.id.tv_dark_grey);
        tvDark = findViewById(R.id.tv_dark);
        tvDarkBlue = findViewById(R.id.tv_dark_blue);

        // Action codes are 2 classic, 3 dark grey, 4 dark blue and 5 dark, so tvDark gets the last
        // code even though it is looked up third.
        tvClassic.setOnClickListener(new PageClickListener(this, 2));
        tvDarkGrey.setOnClickListener(new PageClickListener(this, 3));
        tvDarkBlue.setOnClickListener(new PageClickListener(this, 4));
        tvDark.setOnClickListener(new PageClickListener(this, 5));

        // Exactly one button gets the accent background and white text. Page 1 highlights tvDark,
        // 2 dark grey and 3 dark blue; any other page value keeps the layout's own styling.
        int themePage = this.themeEngine.getThemePage();
        if (themePage == 0) {
            tvClassic.setBackgroundResource(R.drawable.focused_btn_accent);
            tvDarkGrey.setBackgroundResource(R.drawable.focused_save_btn);
            tvDarkBlue.setBackgroundResource(R.drawable.focused_save_btn);
            tvDark.setBackgroundResource(R.drawable.focused_save_btn);
            tvClassic.setTextColor(ColorUtils.colorWhite(this));
            tvDarkGrey.setTextColor(ColorUtils.colorTitle(this));
            tvDarkBlue.setTextColor(ColorUtils.colorTitle(this));
            tvDark.setTextColor(ColorUtils.colorTitle(this));
        } else if (themePage == 1) {
            tvClassic.setBackgroundResource(R.drawable.focused_save_btn);
            tvDarkGrey.setBackgroundResource(R.drawable.focused_save_btn);
            tvDarkBlue.setBackgroundResource(R.drawable.focused_save_btn);
            tvDark.setBackgroundResource(R.drawable.focused_btn_accent);
            tvClassic.setTextColor(ColorUtils.colorTitle(this));
            tvDarkGrey.setTextColor(ColorUtils.colorTitle(this));
            tvDarkBlue.setTextColor(ColorUtils.colorTitle(this));
            tvDark.setTextColor(ColorUtils.colorWhite(this));
        } else if (themePage == 2) {
            tvClassic.setBackgroundResource(R.drawable.focused_save_btn);
            tvDarkGrey.setBackgroundResource(R.drawable.focused_btn_accent);
            tvDarkBlue.setBackgroundResource(R.drawable.focused_save_btn);
            tvDark.setBackgroundResource(R.drawable.focused_save_btn);
            tvClassic.setTextColor(ColorUtils.colorTitle(this));
            tvDarkGrey.setTextColor(ColorUtils.colorWhite(this));
            tvDarkBlue.setTextColor(ColorUtils.colorTitle(this));
            tvDark.setTextColor(ColorUtils.colorTitle(this));
        } else if (themePage == 3) {
            tvClassic.setBackgroundResource(R.drawable.focused_save_btn);
            tvDarkGrey.setBackgroundResource(R.drawable.focused_save_btn);
            tvDarkBlue.setBackgroundResource(R.drawable.focused_btn_accent);
            tvDark.setBackgroundResource(R.drawable.focused_save_btn);
            tvClassic.setTextColor(ColorUtils.colorTitle(this));
            tvDarkGrey.setTextColor(ColorUtils.colorTitle(this));
            tvDarkBlue.setTextColor(ColorUtils.colorWhite(this));
            tvDark.setTextColor(ColorUtils.colorTitle(this));
        }
    }

}
