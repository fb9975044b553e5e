/*
 * Landscape sign-in by activation code. onCreate applies theme, font and locale, creates the API,
 * prefs and database helpers, and wires the add and user list buttons to NavClickListener with
 * action codes 0 and 1. Back presses go to BackPressHandler with code 15.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.BackPressHandler;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;

import ui.ActivityHelper;

import edge.SetupHelper;

import app.callbacks.ActivityCallbacks;
import callbacks.NavClickListener;

import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import navigation.MainNavigator;

import insets.WindowInsetsHelper;

import store.cood.istar.R;

public class SignInCodeActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;
    /**
     * The dialog, code field and helpers are assigned once in onCreate and are null before it.
     */
    public ProgressDialog progressDialog;
    public EditText codeField;
    public AdsHelper apiClient;
    public SessionPrefs prefs;
    public DatabaseHelper userDb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        SetupHelper.setup(this);
        // The inset listener here uses ActivityCallbacks with code 0, unlike the settings and
        // sign-in screens.
        WindowInsetsHelper.setListener(findViewById(R.id.theme_bg), new ActivityCallbacks(0));
        ActivityHelper.applyTheme(this);
        ActivityHelper.applyFont(this);
        ActivityHelper.applyLocale(this);

        int backgroundResId = MainNavigator.getThemeBackground(this);
                findViewById(R.id.theme_bg).setBackgroundResource(backgroundResId);

        progressDialog = new ProgressDialog(this);

        apiClient = new AdsHelper(this);
        prefs = new SessionPrefs((Context) this);
        userDb = new DatabaseHelper(this);
        codeField = findViewById(R.id.et_activation_code);

        findViewById(R.id.ll_btn_add).setOnClickListener(new NavClickListener(this,0));
        findViewById(R.id.btn_list_users).setOnClickListener(new NavClickListener(this,1));

        // The VPN button is always hidden on this screen.
        findViewById(R.id.btn_vpn).setVisibility(View.GONE);

        // On TV boxes focus starts in the code field.
        if (DeviceUtils.isTvBox(this)) {
            codeField.requestFocus();
        }

        BackPressHandler onBackPressedCallback = new BackPressHandler(this, 15);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

}
