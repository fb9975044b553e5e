/*
 * Shows a landscape screen with a two-column grid of StreamItem entries for one catch-up category,
 * titled with the catch-up label and the category name from the intent. onCreate builds the views,
 * helpers and an empty items list in that order, then hands the finished activity to ScreenLoader
 * variant 2. updateEmptyState swaps between the grid and an empty-message placeholder by the
 * list's size, so it only works after onCreate has run. Back and Home keys are handled directly
 * rather than by the default behaviour.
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
import android.widget.TextView;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.SetupHelper;

import app.callbacks.InsetsPaddingListener;

import e5.GridItemAnimator;

import app.callbacks.ScreenLoader;
import app.callbacks.CatchUpItemClickListener;

import app.lists.MixedAdapter;
import app.models.StreamItem;

import java.util.ArrayList;

import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.ConnectivityHelper;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

public class CatchUpLiveActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Created empty in onCreate; updateEmptyState chooses which view is shown purely from its
     * size.
     */
    public ArrayList<StreamItem> items;
    public AdsHelper adsHelper;
    public RecyclerView recyclerView;
    public FrameLayout emptyContainer;
    public ConnectivityHelper dbHelper;
    public ProgressDialog progressDialog;
    /**
     * The default "0" is replaced in onCreate by the intent's cat_id extra, which is null when
     * that extra is absent.
     */
    public String categoryId = "0";
    public MixedAdapter adapter;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_catch_up;
    }

    /**
     * Call after the list changes: an empty list hides the grid and shows a freshly inflated
     * placeholder with its sub-message hidden; otherwise the grid comes back and the placeholder
     * is hidden.
     */
    public final void updateEmptyState() {
        if (items.isEmpty()) {

            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated empty calls from stacking placeholders on top of each
            // other.
            emptyContainer.removeAllViews();

            // Inflated without a parent, so the container applies its own default layout params
            // when the view is added.
            View emptyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_empty, null);
            emptyView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            emptyContainer.addView(emptyView);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            // On TV boxes focus moves into the grid so remote D-pad navigation starts there.
            if(DeviceUtils.isTvBox(this))
                recyclerView.requestFocus();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(17));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(CatchUpLiveActivity.this));
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        // TV boxes get no on-screen back arrow; the remote's Back key goes through onKeyDown
        // instead.
        if(DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        categoryId = getIntent().getStringExtra("cat_id");
        String categoryName = getIntent().getStringExtra("cat_name");

        TextView pageTitle = findViewById(R.id.tv_page_title);
        pageTitle.setText(getString(R.string.catch_up_home) + " | " + categoryName);

        progressDialog = new ProgressDialog(CatchUpLiveActivity.this);
        dbHelper = new ConnectivityHelper(this, 0);
        adsHelper = new AdsHelper(CatchUpLiveActivity.this, new CatchUpItemClickListener(this));

        items = new ArrayList<>();
        emptyContainer = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);
        // Two columns; setSpanCount only repeats the constructor's count.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanCount(2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new GridItemAnimator());


        // Runs last, once items, views and helpers all exist, because the loader is given this
        // activity with those fields already set.
        new ScreenLoader(this, 2).loadItems();
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // cancelled before super.onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and Home opens the home screen via MainNavigator; both return
        // true so the event stops here, and every other key falls through to the default handling.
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
