/*
 * Landscape, full-screen page on the theme's background that shows the version label followed by
 * the installed version name. Its back arrow finishes the activity and is hidden on TV boxes.
 */
package lantevik.welmetro.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import app.callbacks.InsetsPaddingListener;
import navigation.MainNavigator;
import ui.ActivityHelper;

import store.cood.istar.R;

/**
 * The "About" page of the settings: the app's name and its version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(0));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version) + " " + versionName());
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        // On a TV box the arrow is hidden, which leaves Back to the default key handling, since
        // onKeyDown is not overridden here.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
    }

    /** The version name of the installed app, as its manifest gives it. */
    private String versionName() {
        try {
            // Flags 0 ask for no extra package data; only versionName is read from the result.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Not expected for the app's own package; the empty string leaves the version label
            // followed by a bare space.
            return "";
        }
    }
}
