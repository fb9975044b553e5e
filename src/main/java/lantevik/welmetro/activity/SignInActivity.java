/*
 * Landscape sign-in form for a name, user name, password and server, with a horizontal list of
 * stored DNS servers to pick from. onCreate wires the add, user list and lines buttons to
 * SignInClickListener by action code and loads the servers from DatabaseHelper, adding one default
 * entry when none load. It then selects the first server and copies its URL into the hidden URL
 * field. setAddEnabled swaps the add button between its icon and a progress bar. The back key
 * opens SelectPlayerActivity and finishes this screen.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.BackPressHandler;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.ActivityHelper;

import edge.SetupHelper;

import app.callbacks.DispatchClickListener;
import app.callbacks.InsetsPaddingListener;
import app.callbacks.SignInDnsListener;
import app.callbacks.SignInClickListener;

import app.lists.SelectableListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.models.DnsItem;

import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import util.RandomHolder;

import navigation.MainNavigator;

import insets.WindowInsetsHelper;

import store.cood.istar.R;

public class SignInActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;
    public EditText anyNameField;
    public LinearLayout urlLayout;
    public EditText userNameField;
    public EditText passwordField;
    public EditText urlField;
    /**
     * Starts false, so the visibility-off icon shows first; DispatchClickListener action 5
     * receives the icon view.
     */
    public boolean passwordVisible = false;
    public ProgressDialog progressDialog;
    public SessionPrefs prefs;
    public DatabaseHelper userDb;
    public RecyclerView dnsList;
    /**
     * True unless the launching intent carries "from" equal to "stream".
     */
    public boolean fromPlaylistFlow = true;
    public SelectableListAdapter dnsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    /**
     * True restores the add icon, hides the progress bar and, on TV boxes,
     * moves focus back to the add button. False swaps the icon for the progress bar.
     */
    public void setAddEnabled(boolean isEnable){
        if (isEnable){
            findViewById(R.id.iv_add).setVisibility(View.VISIBLE);
            findViewById(R.id.pb_add).setVisibility(View.GONE);
            if (DeviceUtils.isTvBox(this)) {
                findViewById(R.id.ll_btn_add).requestFocus();
            }
        }else {
            findViewById(R.id.iv_add).setVisibility(View.GONE);
            findViewById(R.id.pb_add).setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        SetupHelper.setup(this);
        WindowInsetsHelper.setListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(29));
        ActivityHelper.applyTheme(this);
        ActivityHelper.applyFont(this);
        ActivityHelper.applyLocale(this);

        int backgroundResId = MainNavigator.getThemeBackground(this);
                findViewById(R.id.theme_bg).setBackgroundResource(backgroundResId);

        // A missing extra keeps the playlist flow; only the exact value "stream" clears it.
        String from = getIntent().getStringExtra("from");
        if (from != null) {
            if (from.equals("stream")) {
                fromPlaylistFlow = false;
            }
        }
        progressDialog = new ProgressDialog(this);
        prefs = new SessionPrefs((Context) this);
        userDb = new DatabaseHelper(this);
        urlLayout = findViewById(R.id.ll_url);
        anyNameField = findViewById(R.id.et_any_name);
        userNameField = findViewById(R.id.et_user_name);
        passwordField = findViewById(R.id.et_login_password);

        urlField = findViewById(R.id.et_url);
        ImageView visibilityIcon = findViewById(R.id.iv_visibility);
        visibilityIcon.setImageResource(passwordVisible ? R.drawable.ic_login_visibility : R.drawable.ic_login_visibility_off);
        visibilityIcon.setOnClickListener(new DispatchClickListener(5, this, visibilityIcon));

        findViewById(R.id.ll_btn_add).setOnClickListener(new SignInClickListener(this,0));
        findViewById(R.id.btn_list_users).setOnClickListener(new SignInClickListener(this,1));
        findViewById(R.id.btn_vpn).setVisibility(View.GONE);

        // The lines button is hidden outside the playlist flow or when is_trial is stored as
        // false, which defaults to true. Its listener is attached either way.
        if (!fromPlaylistFlow || Boolean.FALSE.equals(prefs.prefs.getBoolean("is_trial", true))) {
            findViewById(R.id.btn_lines).setVisibility(View.GONE);
        }
         findViewById(R.id.btn_lines).setOnClickListener(new SignInClickListener(this,2));

        // On TV boxes focus starts in the name field.
        if (DeviceUtils.isTvBox(this)) {
            anyNameField.requestFocus();
        }

        dnsList = findViewById(R.id.rv_dns);
        dnsList.setHasFixedSize(true);
        // The server list scrolls horizontally and does not take part in nested scrolling.
        LinearLayoutManager dnsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        dnsList.setLayoutManager(dnsLayoutManager);
        dnsList.setNestedScrollingEnabled(false);

        final List<DnsItem> dnsData = new ArrayList<>();
        // A failed read leaves dnsData empty, which the fallback below then fills.
        try {
            dnsData.addAll(userDb.getDnsList());
        } catch (Exception e) {
            Random random = RandomHolder.random;
        }
        // Fall back to a default server when none is stored
        if (dnsData.isEmpty()) {
            dnsData.add(new DnsItem("Main Server", "http://dns.example"));
        }

        dnsAdapter = new SelectableListAdapter(this, dnsData, new SignInDnsListener(this));
        dnsList.setAdapter(dnsAdapter);
        // The list always holds at least one entry here, so selecting position 0 and get(0) cannot
        // fail. The URL row stays hidden and the URL comes from the selected server; later picks
        // go through SignInDnsListener.
        dnsAdapter.selectedPosition = 0;
        dnsAdapter.notifyDataSetChanged();
        urlLayout.setVisibility(View.GONE);
        urlField.setText(dnsData.get(0).url);

        // Action code 14 handles back presses routed through the dispatcher.
        BackPressHandler onBackPressedCallback = new BackPressHandler(this, 14);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key down opens SelectPlayerActivity. CLEAR_TOP with SINGLE_TOP reuses an existing
        // instance in the task and removes those above it, and then this screen finishes.
        // Returning true consumes the key; other keys go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Intent intent = new Intent(SignInActivity.this, SelectPlayerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
