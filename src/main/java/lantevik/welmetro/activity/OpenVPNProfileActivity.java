/*
 * Lists the saved OpenVPN profiles, reloading them from the preferences each time the screen
 * resumes and writing the whole list back after a delete. The adapter holds the same final
 * profiles list, so loading and removing change that list in place and then notify the adapter.
 * setEmpty swaps the list for an empty view whenever the list runs out.
 */
package lantevik.welmetro.activity;

import ui.ActivityHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import e.SetupHelper;

import app.callbacks.InsetsPaddingListener;
import app.lists.MenuAdapter;
import app.models.VpnProfile;

import lantevik.welmetro.utils.helper.SessionPrefs;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

import version.ComponentHolder;

/**
 * The saved OpenVPN profiles: a tap starts one (DispatchClickListener kind 23), a long press asks
 * to delete it, and the add button opens the manual profile form.
 */
public class OpenVPNProfileActivity extends BaseActivity {

    public SessionPrefs prefs;
    /**
     * Final and shared with the adapter, so it is cleared and refilled rather than replaced.
     */
    public final ArrayList<VpnProfile> profiles = new ArrayList<>();
    public MenuAdapter adapter;
    public RecyclerView recyclerView;
    public FrameLayout emptyLayout;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_open_vpn_profile;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(26));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(this));
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        if (DeviceUtils.isTvBox(this)) {
            // On a TV box the icon is hidden; the back key, handled in onKeyDown, closes the
            // screen.
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_add).setOnClickListener(v ->
                startActivity(new Intent(this, OpenVPNActivity.class).putExtra("from", "app")));

        prefs = new SessionPrefs((BaseActivity) this);
        emptyLayout = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; the first onResume, which follows onCreate, fills it.
        adapter = new MenuAdapter(3, profiles, new ComponentHolder(this, 24));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A profile added on the form shows when this screen comes back.
        loadProfiles();
    }

    /** Reads the saved profiles. */
    public final void loadProfiles() {
        profiles.clear();
        Gson gson = new Gson();
        // The store hands back each profile as a JSON object map.
        for (Object saved : prefs.getVpnProfiles()) {
            // Serialising each stored entry to a JSON tree and reading it back as VpnProfile gives
            // a VpnProfile whether the store holds a map or an object already of that type.
            profiles.add(gson.fromJson(gson.toJsonTree(saved), VpnProfile.class));
        }
        adapter.notifyDataSetChanged();
        setEmpty();
    }

    /** Deletes a profile of the list (the delete dialog's confirmation). */
    public final void removeProfile(Object profile) {
        // Matched by indexOf, which uses VpnProfile's equals; a profile not in the list, such as
        // one already removed, gives -1 and changes nothing.
        int position = profiles.indexOf(profile);
        if (position < 0) {
            return;
        }
        profiles.remove(position);
        // A new ArrayList copy is what gets saved, so the store never receives the adapter's own
        // list object.
        prefs.setVpnProfiles(new ArrayList<>(profiles));
        // notifyItemRemoved with the old index removes only that row; removing index 1 of 3 shifts
        // the last row up.
        adapter.notifyItemRemoved(position);
        setEmpty();
    }

    private void setEmpty() {
        if (profiles.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // Cleared before adding, so repeated calls leave one empty view.
            emptyLayout.removeAllViews();
            emptyLayout.addView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_empty, null));
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
