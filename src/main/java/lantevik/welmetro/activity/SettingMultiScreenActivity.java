/*
 * Configures multi-screen viewing: a checkbox bound to the stored "is_screen" flag and a preview
 * image of the saved screen layout. The select button gets a SettingMultiScreenClickListener, and
 * the save button gets a DispatchClickListener that receives the checkbox. updateScreenImage reads
 * the layout number from preferences on every call, so the preview always shows the saved layout
 * rather than an unsaved pick.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import app.callbacks.DispatchClickListener;
import app.callbacks.InsetsPaddingListener;
import app.callbacks.SettingMultiScreenClickListener;

import androidx.activity.EdgeToEdge;

import ui.ActivityHelper;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import lantevik.welmetro.utils.helper.SessionPrefs;

import store.cood.istar.R;

public class SettingMultiScreenActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    public SessionPrefs prefs;

    public ImageView screenImage;

    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_setting_multi_screen;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(25));
        ActivityHelper.prepareWindow(this);
        ActivityHelper.prepareScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        findViewById(R.id.iv_back_page).setOnClickListener(view -> onBackPressed());
        boolean isTvBox = DeviceUtils.isTvBox(SettingMultiScreenActivity.this);
        if(isTvBox) findViewById(R.id.iv_back_page).setVisibility(View.GONE);

        prefs = new SessionPrefs((Context) this);
        screenImage = findViewById(R.id.iv_screen);
        CheckBox cbox_screen = findViewById(R.id.cbox_screen);
        // The flag defaults to true when nothing is stored.
        cbox_screen.setChecked(prefs.prefs.getBoolean("is_screen", true));

        findViewById(R.id.btn_select).setOnClickListener(new SettingMultiScreenClickListener(this, 1));

        findViewById(R.id.ll_btn_save).setOnClickListener(new DispatchClickListener(2, this, cbox_screen));

        // Must run after screenImage is bound above, since it writes into that view.
        updateScreenImage();
        if (isTvBox) cbox_screen.requestFocus();
    }

    public final void updateScreenImage(){
        // An unset layout counts as 5. Values 1 to 5 each pick their own preview drawable, and any
        // other value, such as 0 or 6, leaves the image as it was.
        int screenLayout = prefs.prefs.getInt("screen_data", 5);
        if(screenLayout == 1){
            screenImage.setImageResource(R.drawable.screen_one);
        } else if(screenLayout == 2){
            screenImage.setImageResource(R.drawable.screen_two);
        } else if(screenLayout == 3){
            screenImage.setImageResource(R.drawable.screen_three);
        } else if(screenLayout == 4){
            screenImage.setImageResource(R.drawable.screen_four);
        } else if(screenLayout == 5){
            screenImage.setImageResource(R.drawable.screen_five);
        }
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
