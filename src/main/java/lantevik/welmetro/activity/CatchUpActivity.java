/*
 * Lists the live categories for catch-up on a two-column grid. onCreate sets up the themed
 * landscape page, the progress dialog, AdsHelper and the grid, then calls loadCategories. Its
 * TaskExecutor shows the dialog and reads the stored categories into items off the main thread.
 * Back on the main thread it builds the CategoryAdapter and shows either the grid or the empty
 * row. The adapter and AdsHelper each get their own CatchUpActionListener.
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
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.CatchUpActionListener;
import app.callbacks.InsetsPaddingListener;
import app.lists.CategoryAdapter;
import app.network.TaskExecutor;
import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import model.CategoryItem;
import navigation.MainNavigator;
import store.cood.istar.R;
import ui.ActivityHelper;

/**
 * Catch-up TV, first step: the live categories (without those hidden by "filter_live"); a tap
 * opens the category's channels on CatchUpLiveActivity (CatchUpActionListener).
 */
public class CatchUpActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Filled by the background step and only then handed to the adapter; nothing clears it, so a
     * second loadCategories call would append duplicates.
     */
    public final ArrayList<CategoryItem> items = new ArrayList<>();
    /** Passes a chosen category on through the interstitial gate. */
    public AdsHelper adsHelper;
    public CategoryAdapter categoryAdapter;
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

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(this));
        ((TextView) findViewById(R.id.tv_page_title)).setText(getString(R.string.catch_up_home));
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        progressDialog = new ProgressDialog(this);
        adsHelper = new AdsHelper(this, new CatchUpActionListener(this));
        emptyContainer = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        loadCategories();
    }

    /** Reads the categories off the main thread, then lists them. */
    public final void loadCategories() {
        new TaskExecutor() {
            @Override
            protected void onPreExecute() {
                progressDialog.show();
            }

            @Override
            protected String doInBackground() {
                // Reads the list stored under "json_live_cat" rather than calling the server,
                // passing the "filter_live" preference so hidden categories are left out;
                // onPostExecute does not check the "1" returned.
                items.addAll(new ConnectivityHelper(CatchUpActivity.this, 0).loadList("json_live_cat",
                        new SessionPrefs((Context) CatchUpActivity.this).getPref("filter_live")));
                return "1";
            }

            @Override
            protected void onPostExecute(String result) {
                // A load that finishes after the user left skips all view work, and the dialog is
                // left for onDestroy to cancel.
                if (isFinishing()) {
                    return;
                }
                progressDialog.dismiss();
                // A fresh adapter is built for each load instead of notifying an old one, so it
                // wraps the list as filled.
                categoryAdapter = new CategoryAdapter(CatchUpActivity.this, items, new CatchUpActionListener(CatchUpActivity.this));
                recyclerView.setAdapter(categoryAdapter);
                updateEmptyState();
            }
        }.execute();
    }

    /** Shows the grid, or the empty row when there are no categories. */
    public final void updateEmptyState() {
        if (items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Old rows are removed first so repeated calls do not stack empty views; the sub
            // message is hidden, which leaves only the main empty text.
            emptyContainer.removeAllViews();
            View emptyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_empty, null);
            emptyView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            emptyContainer.addView(emptyView);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            // On a TV box focus moves to the grid, so the D-pad can move through the categories at
            // once.
            if (DeviceUtils.isTvBox(this)) {
                recyclerView.requestFocus();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Cancelling a dialog that is still shown when the screen is destroyed keeps its window
        // from outliving the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes only this screen; Home, when the key reaches the activity, is consumed and
        // opens the app's home through MainNavigator.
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
