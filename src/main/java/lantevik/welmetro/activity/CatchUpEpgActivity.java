/*
 * Shows one channel's programme guide for catch-up viewing. onCreate reads the channel id and name
 * from the intent, builds the list and calls loadEpg. When online, loadEpg sends a
 * get_simple_data_table request with the stored username and password through LoadEpgTask. The
 * task's listener shows the progress dialog on start. When the guide arrives, it replaces epgList,
 * refreshes the adapter and lets updateEmptyState choose between the list and the empty row. The
 * adapter is handed an EpgItemListener for its rows.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.EpgItemListener;
import app.callbacks.InsetsPaddingListener;
import app.listeners.EpgListener;
import app.lists.CatchUpEpgAdapter;
import app.models.EpgItem;
import app.tasks.LoadEpgTask;
import lantevik.welmetro.utils.helper.SessionPrefs;
import navigation.MainNavigator;
import store.cood.istar.R;
import ui.ActivityHelper;
import util.RandomHolder;

/**
 * Catch-up TV, last step: the programme guide of one channel (extras stream_id, stream_name),
 * past programmes included (get_simple_data_table). A tap on an archived programme plays it from
 * the server's timeshift archive (CatchUpEpgAdapter, EpgLoader).
 */
public class CatchUpEpgActivity extends BaseActivity {

    public String streamId;
    public String streamName;
    public SessionPrefs prefs;
    /**
     * The adapter is built over this same list, so the list is refilled in place and never
     * replaced; clear, addAll and notifyDataSetChanged keep the two in step.
     */
    public final ArrayList<EpgItem> epgList = new ArrayList<>();
    public CatchUpEpgAdapter adapter;
    public RecyclerView recyclerView;
    public FrameLayout emptyContainer;
    public ProgressDialog progressDialog;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_catch_up;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(0));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);

        streamId = getIntent().getStringExtra("stream_id");
        streamName = getIntent().getStringExtra("stream_name");

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(this));
        ((TextView) findViewById(R.id.tv_page_title)).setText(getString(R.string.catch_up_home) + " | " + streamName);
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        // On a TV box the on-screen back arrow is hidden; the remote's back key reaches onKeyDown
        // instead.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        prefs = new SessionPrefs((Context) this);
        progressDialog = new ProgressDialog(this);
        emptyContainer = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new CatchUpEpgAdapter(this, epgList, new EpgItemListener(this));
        recyclerView.setAdapter(adapter);
        loadEpg();
    }

    /** Asks the server for the channel's whole guide, then lists it. */
    public final void loadEpg() {
        // Offline, no request is sent, and with the list still empty updateEmptyState shows the
        // empty row.
        if (!NetworkUtils.isConnected(this)) {
            Toasty.makeText(this, getString(R.string.err_internet_not_connected), 0);
            updateEmptyState();
            return;
        }
        EpgListener listener = new EpgListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onEpgLoaded(ArrayList list) {
                // A result that arrives while the screen is closing is dropped without touching
                // views, and the dialog is left for onDestroy to cancel.
                if (isFinishing()) {
                    return;
                }
                progressDialog.dismiss();
                // The new guide replaces the old one rather than being appended, so a second load
                // never lists a programme twice.
                epgList.clear();
                epgList.addAll(list);
                adapter.notifyDataSetChanged();
                updateEmptyState();
            }
        };
        // The request names the action, the stream_id key and this channel's id, followed by the
        // session's username and password.
        new LoadEpgTask(this, listener, RandomHolder.buildRequest("get_simple_data_table", "stream_id", streamId,
                prefs.getUsername(), prefs.getPassword())).execute();
    }

    /** Shows the programmes, or the empty row when the channel has none. */
    public final void updateEmptyState() {
        // The empty row is inflated anew after removeAllViews, so the container never holds more
        // than one, and its sub-message line is hidden.
        if (epgList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            View emptyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_empty, null);
            emptyView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            emptyContainer.addView(emptyView);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            // On a TV box focus moves into the list, so the remote's arrow keys act on the
            // programmes at once.
            if (DeviceUtils.isTvBox(this)) {
                recyclerView.requestFocus();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The dialog can still be up if the screen closes during a load; it is cancelled here
        // before the activity goes.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes only this screen, while the home key goes straight to the home screen
        // through MainNavigator.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            MainNavigator.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
