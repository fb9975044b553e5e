/*
 * Shows a landscape two-column grid of CategoryItem entries, with an empty-message placeholder
 * when there are none. onCreate wires window insets, the background, the back arrow, the helpers
 * including SessionPrefs, and an empty items list before starting ScreenLoader variant 3.
 * updateEmptyState afterwards toggles between grid and placeholder by list size, so it depends on
 * onCreate having set both views and the list. Back finishes the activity and Home opens the home
 * screen.
 */
package lantevik.welmetro.activity;

import ui.ActivityHelper;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.SetupHelper;

import e5.GridItemAnimator;

import app.callbacks.ScreenLoader;
import app.callbacks.CategoryItemListener;

import app.lists.CategoryAdapter;

import java.util.ArrayList;
import model.CategoryItem;

import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import app.callbacks.InsetsPaddingListener;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

public class CategoriesActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Created empty in onCreate; updateEmptyState reads only whether it is empty.
     */
    public ArrayList<CategoryItem> items;
    public AdsHelper adsHelper;
    public RecyclerView recyclerView;
    public FrameLayout emptyContainer;
    public ConnectivityHelper dbHelper;
    public SessionPrefs prefs;
    public CategoryAdapter categoryAdapter;
    public ProgressDialog progressDialog;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_categories;
    }

    /**
     * An empty list hides the grid and shows one placeholder with its sub-message hidden; a
     * non-empty list shows the grid and hides the placeholder.
     */
    public final void updateEmptyState() {
        if (items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Old placeholders are removed first so calling this again while still empty leaves
            // exactly one.
            emptyContainer.removeAllViews();

            // No parent is passed, so the placeholder's own root layout params are dropped and the
            // container's defaults apply on addView.
            View emptyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_empty, null);
            emptyView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            emptyContainer.addView(emptyView);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            // On TV boxes the grid takes focus so the remote can move through it straight away.
            if(DeviceUtils.isTvBox(this))
                recyclerView.requestFocus();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        SetupHelper.setup(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(18));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(CategoriesActivity.this));
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        // The back arrow is hidden on TV boxes, where the Back key reaches onKeyDown instead.
        if(DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        progressDialog = new ProgressDialog(CategoriesActivity.this);

        dbHelper = new ConnectivityHelper(this, 0);
        prefs = new SessionPrefs((Context) this);
        adsHelper = new AdsHelper(CategoriesActivity.this, new CategoryItemListener(this));

        items = new ArrayList<>();
        emptyContainer = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Two columns; the explicit setSpanCount matches the constructor value.
        layoutManager.setSpanCount(2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new GridItemAnimator());

        // Started only after every field above is set, since the loader receives the whole
        // activity.
        new ScreenLoader(this, 3).loadItems();
    }

    @Override
    public final void onDestroy() {
        // Cancelling a still-visible dialog before destruction avoids leaking its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes and Home opens the home screen, both consumed with true; any other key or
        // action goes to the default handler.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK){
                finish();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                MainNavigator.openHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
