/*
 * Shows a landscape start screen of login tiles and keeps a link to the OpenVPN service for a VPN
 * toggle that retries. onCreate reads the select_page rows, builds two fixed tiles plus one per
 * row, and hands one shared list to both the grid adapter and its click callback. onStart
 * registers for VPN state changes and binds the service, and onStop undoes both. connectVpn marks
 * the state pending and starts work on a separate thread. handleVpnFailure stops the service and
 * schedules the next try until the attempt counter reaches 7, and setVpnState updates the flags
 * and the ON, ... or OFF label.
 */
package lantevik.welmetro.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.BackPressHandler;
import androidx.media3.decoder.mpegh.ScreenCallback;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import version.DispatchTask;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import androidx.activity.EdgeToEdge;

import e5.m_2;

import app.callbacks.VpnProfileDownloader;
import app.callbacks.SettingsClickListener;
import app.callbacks.VpnServiceConnection;
import app.callbacks.InsetsPaddingListener;

import app.lists.MenuAdapter;

import app.dialogs.DialogHelper;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;

import model.PlayerItem;
import model.SelectPageItem;

import androidx.core.os.LocaleListCompat;

import lantevik.welmetro.utils.helper.DatabaseHelper;

import app.dispatch.DispatchRunnable;

import androidx.core.view.ViewCompat;


import store.cood.istar.R;

import ui.ActivityHelper;

import navigation.MainNavigator;

public class SelectPlayerActivity extends BaseActivity implements VpnStatus.StateListener {

    public DatabaseHelper database;
    public boolean isTvBox;

    /**
     * Starts null, so handleVpnFailure checks it before calling stopVPN.
     */
    public IOpenVPNServiceInternal vpnService;
    /**
     * True only while a bindService call has succeeded and has not been undone, so onStop never
     * unbinds a connection that was never bound, which Android rejects with an exception.
     */
    public boolean isBound = false;
    public boolean isVpnOn = false;
    /**
     * Set at the start of handleVpnFailure. While it is true, further failure reports return at
     * once.
     */
    public boolean isConnecting = false;
    public boolean isPending = false;
    /**
     * One-based number of the current server try, shown in the connectVpn toast. handleVpnFailure
     * raises it up to 7.
     */
    public int attempt = 1;
    public static final int defaultValue = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runnable removed from handler when the VPN turns on or a failure is handled, so it cannot
     * run after the outcome is known.
     */
    public final VpnProfileDownloader timeoutTask = new VpnProfileDownloader(this, 1);
    public final VpnServiceConnection vpnConnection = new VpnServiceConnection(this);
    public ArrayList<SelectPageItem> pages;
    public TextView statusText;

    public SelectPlayerActivity() {
        // Registration happens in the constructor because an activity-result launcher must be
        // registered before the activity is started. The returned launcher is not kept.
        registerForActivityResult(new c1_2(3), new ScreenCallback(this, 26));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_select_player;
    }

    public final void connectVpn() {
        // Marked pending first, so the label reads ... before the background thread starts.
        setVpnState(false, true);
        Toasty.makeText(this, true, getString(R.string.vpn_trying_server, attempt), Toast.LENGTH_LONG);
        // The work runs on a new thread rather than on the main thread.
        new Thread(new VpnProfileDownloader(this, 2)).start();
    }

    public final void handleVpnFailure(String reason) {
        // A failure is ignored once connected, or while an earlier failure is still being handled.
        if (isConnecting || isVpnOn) return;
        isConnecting = true; // Lock the system immediately

        // The timeout runnable and the pending flag are cleared first, so the timeout cannot run
        // for a try that has already failed.
        handler.removeCallbacks(timeoutTask);
        isPending = false;
        try {
            if (vpnService != null) {
                // A RemoteException here means the binder call failed. It is swallowed and the
                // retry logic below still runs.
                vpnService.stopVPN(false);
            }
        } catch (RemoteException ignored) {}

        // Example: attempt 1 fails, so attempt becomes 2 and a retry runs after 800 ms. When
        // attempt 7 fails, the else branch ends the cycle. isConnecting stays true during the 800
        // ms wait.
        if (attempt < 7) {
            attempt++;
            // Delay before retrying the next server
            handler.postDelayed(new VpnProfileDownloader(this, 3), 800);
        } else {
            // Failed after 7 tries
            isConnecting = false;
            // The specific failure reason is shown ahead of the generic all-servers-failed text.
            String failMsg = reason + " — " + getString(R.string.vpn_all_servers_failed);
            handler.removeCallbacks(timeoutTask);
            setVpnState(false, false);
            Toasty.makeText(this, true, failMsg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * on wins over pending in the label: setVpnState(true, true) shows ON, and setVpnState(false,
     * true) shows ....
     */
    public final void setVpnState(boolean on, boolean pending) {
        isVpnOn = on;
        isPending = pending;
        if (on) {
            // Timer stops immediately on Confirmation
            handler.removeCallbacks(timeoutTask);
        }
        // statusText is null until onCreate links it, so a state change that arrives earlier only
        // updates the flags.
        if (statusText != null) {
            statusText.setText(on ? "ON" : pending ? "..." : "OFF");
        }
    }

    /**
     * Locale and orientation are set before super.onCreate. On API 33+ the app locales come from
     * the system locale service. Below that AppCompatDelegate keeps them. A null on either
     * path counts as an empty list.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Fall back to Arabic when no application locale is set
        // Arabic is applied only when the list is empty, so a language picked with the buttons
        // below is kept.
        if (AppCompatDelegate.getApplicationLocales().isEmpty()) {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("ar"));
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(SelectPlayerActivity.this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(17));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemUi(this);
        new ActivityHelper(SelectPlayerActivity.this);
        getSharedPreferences("APPLICATION_ID_sp_lantevik", MODE_PRIVATE).edit();
        database = new DatabaseHelper(SelectPlayerActivity.this);
        // Cached once here and used below to give the grid initial focus for remote-control
        // navigation.
        isTvBox = DeviceUtils.isTvBox(SelectPlayerActivity.this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(SelectPlayerActivity.this));

        // 1. Link UI elements
        statusText = findViewById(R.id.tv_vpn_status);
        View vpnHomeButton = findViewById(R.id.btn_vpn_home);

        // Hide VPN home button
        vpnHomeButton.setVisibility(View.GONE);

        // Language switch buttons
        findViewById(R.id.btn_arabic).setOnClickListener(new SettingsClickListener(0));
        findViewById(R.id.btn_english).setOnClickListener(new SettingsClickListener(1));

        // Load select page data from local db
        pages = new ArrayList<>();
        ArrayList<SelectPageItem> pageList = new ArrayList<>();
        // Rows come back in ascending id order, which fixes the tile order. Any exception ends the
        // read, and try-with-resources closes the cursor either way.
        try (Cursor cursor = database.db.query("select_page", database.columnsSelectPage, null, null, null, null, "id ASC")) {
            if (cursor.moveToFirst()) {
                do {
                    String pageId = cursor.getString(cursor.getColumnIndex("select_page_id"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String redirectType = cursor.getString(cursor.getColumnIndex("redirect_type"));
                    String pageData = cursor.getString(cursor.getColumnIndex("page_data"));
                    pageList.add(new SelectPageItem(pageId, title, redirectType, pageData));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Keep an empty list when the table can't be read
        }
        // pages is filled only here, after the cursor has been closed.
        pages.addAll(pageList);
        // 2. Grid Setup
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        GridLayoutManager playerLayoutManager = new GridLayoutManager(this, 2);
        playerLayoutManager.setSpanCount(2);
        recyclerView.setLayoutManager(playerLayoutManager);
        recyclerView.setItemAnimator(new m_2());

        // 3. Build player items list
        ArrayList<PlayerItem> playerItems = new ArrayList<>();

        // The two fixed tiles come first, so the tile at index 2 + i belongs to pages.get(i). With
        // three page rows the grid has five tiles.
        playerItems.add(new PlayerItem(getString(R.string.login_with_xtream_codes), R.drawable.ic_folder_connection));
        playerItems.add(new PlayerItem(getString(R.string.login_with_activation_code), R.drawable.ic_unlock));
        // Then one tile per login choice or page the panel offers (select_page).
        for (SelectPageItem page : pages) {
            playerItems.add(new PlayerItem(page.title, R.drawable.ic_folder_connection));
        }

        // 4. Create list adapter
        ArrayList<PlayerItem> listData = new ArrayList<>(playerItems);
        // listData is one list shared by the adapter and the click callback, so both see the same
        // positions.
        DispatchTask callback = new DispatchTask(10, this, listData);
        recyclerView.setAdapter(new MenuAdapter(4, listData, callback));

        // 5. Auto-focus for Android TV
        if (isTvBox) {
            recyclerView.requestFocus();
        }

        // Back is routed through this dispatcher callback as well as through onKeyDown below.
        BackPressHandler backCallback = new BackPressHandler(this, 13);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    // Lifecycle Events
    @Override
    public final void onStart() {
        super.onStart();
        // Added here and removed in onStop, so state updates arrive only while the activity is
        // started.
        VpnStatus.addStateListener(SelectPlayerActivity.this);
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        // BIND_AUTO_CREATE creates the service if needed. The result is kept so that onStop
        // unbinds only after a successful bind.
        isBound = bindService(intent, vpnConnection, BIND_AUTO_CREATE);
    }

    @Override
    public final void onStop() {
        VpnStatus.removeStateListener(SelectPlayerActivity.this);
        if (isBound) {
            unbindService(vpnConnection);
            isBound = false;
        }
        super.onStop();
    }

    // OpenVPN State Listener
    @Override
    public final void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level) {
        // The listener may be called off the main thread, so the state string is handed to the
        // main thread before any view is touched.
        runOnUiThread(new DispatchRunnable(19, this, state));
    }

    @Override
    public final void setConnectedVPN(String uuid) {}

    // Key event handler
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back on ACTION_DOWN opens the exit dialog instead of finishing. Returning true consumes
        // the key.
        if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            DialogHelper.showExitDialog(SelectPlayerActivity.this);
            return true;
        }else if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_HOME)) {
            // The Home key opens the app's home screen and is consumed here.
            MainNavigator.openHome(SelectPlayerActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
