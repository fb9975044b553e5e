/*
 * Lists series in a landscape grid beside a category list, loading one page at a time through
 * LoadSeriesTask. onCreate links the views, sets up both lists and posts the first load to the
 * main looper. selectCategory cancels the running task, clears the list and posts a load for the
 * new category. startLoading builds each task from the current page, categoryId and contentType
 * fields, so those must be set first. updateEmptyState and updateLoadMore switch between the grid,
 * the empty view and the load-more footer, which shows only for contentType 0 while more items
 * remain.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.c1_2;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.OptimizedItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.EdgeToEdge;

import androidx.recyclerview.widget.ConcatAdapter;

import app.callbacks.ItemClickCallback;
import app.callbacks.SeriesLoadRunnable;
import app.callbacks.SeriesClickListener;
import app.callbacks.InsetsPaddingListener;

import androidx.activity.result.ActivityResultLauncher;

import app.lists.ContentAdapter;
import app.lists.LoadMoreAdapter;
import app.lists.CategoryAdapter;

import app.dialogs.DialogHelper;

import java.util.ArrayList;

import loaders.LoadSeriesTask;

import lantevik.welmetro.utils.helper.AdsHelper;

import util.RandomHolder;

import app.dispatch2.MultiCallback;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

import model.CategoryItem;

import ui.ActivityHelper;

import navigation.MainNavigator;

public class SeriesActivity extends BaseActivity {

    public RecyclerView seriesList, categoryList;
    public LoadMoreAdapter footerAdapter;
    public ProgressBar loadingBar, categoryLoadingBar;
    public FrameLayout emptyView;
    public ContentAdapter adapter;
    /**
     * Raw list of loaded items. Its size drives both the empty view and the load-more footer.
     */
    public ArrayList series;
    public AdsHelper adsHelper;
    public ProgressDialog progressDialog;
    /**
     * Boxed flags. updateLoadMore compares endReached with Boolean.FALSE, so a null endReached
     * hides the footer just as true does.
     */
    public Boolean endReached = false, loading = false, adapterInitialized = false;
    /**
     * contentType stays 0 for ordinary categories. selectCategory sets 1 to 4 for the ids 01 to
     * 04.
     */
    public int page = 1, contentType = 0;
    public ArrayList<CategoryItem> categories;
    /**
     * totalCount is the total item count for load-more. selectedCategory starts at 1, so
     * openCategory needs at least two categories loaded.
     */
    public int selectedCategory = 1, totalCount = 0;
    public static final int defaultValue = 0;
    public LoadSeriesTask loadTask;
    public boolean isFirstLoad = false;
    public boolean pendingScroll;
    /**
     * Stays "0" unless the launching intent carries cat_id. selectCategory replaces it later.
     */
    public String categoryId = "0";
    public ConcatAdapter concatAdapter;
    public final ActivityResultLauncher resultLauncher;
    public CategoryAdapter categoryAdapter;

    /**
     * The launcher is registered in the constructor because registration must happen before the
     * activity starts. It is final, so it is set exactly once.
     */
    public SeriesActivity() { resultLauncher = registerForActivityResult(new c1_2(3), new ItemClickCallback(this, 0)); }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(SeriesActivity.this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(18));

        Intent intent = getIntent();
        // A caller can open a given category. Without the extra, the default "0" stays.
        if (intent.hasExtra("cat_id")) {
            categoryId = intent.getStringExtra("cat_id");
        }

        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemUi(this);
        ((TextView) findViewById(R.id.tv_page_title)).setText(getString(R.string.series_home));

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(SeriesActivity.this));

        findViewById(R.id.iv_back_page).setOnClickListener(new SeriesClickListener(this, 0));
        // On TV the back key takes the place of the on-screen back arrow.
        if (DeviceUtils.isTvBox(SeriesActivity.this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        loadingBar = findViewById(R.id.pb);
        categoryLoadingBar = findViewById(R.id.pb_cat);
        emptyView = findViewById(R.id.fl_empty);
        seriesList = findViewById(R.id.rv);
        categoryList = findViewById(R.id.rv_cat);
        progressDialog = new ProgressDialog(SeriesActivity.this);
        adsHelper = new AdsHelper(SeriesActivity.this, new ItemClickCallback(this, 4));
        series = new ArrayList<>();
        categories = new ArrayList<>();
        footerAdapter = new LoadMoreAdapter(SeriesActivity.this, new SeriesClickListener(this, 1));

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        // The span of 1 passed above is replaced here: 6 columns on TV, 5 elsewhere.
        layoutManager.setSpanCount(DeviceUtils.isTvBox(SeriesActivity.this) ? 6 : 5);
        seriesList.setLayoutManager(layoutManager);
        seriesList.setItemAnimator(OptimizedItemAnimator.create());
        seriesList.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLM = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        categoryList.setLayoutManager(linearLM);
        categoryList.setItemAnimator(OptimizedItemAnimator.create());

        // Filter button
        findViewById(R.id.btn_filter).setOnClickListener(new SeriesClickListener(this, 2));

        // Search button
        findViewById(R.id.iv_search).setOnClickListener(new SeriesClickListener(this, 3));

        // Category filter button
        findViewById(R.id.btn_cat_filter).setOnClickListener(new SeriesClickListener(this, 4));

        // Posting with zero delay runs the first load after onCreate returns, not inside it.
        new Handler(Looper.getMainLooper()).postDelayed(new SeriesLoadRunnable(this, 2), 0);
    }

    public final void openCategory() {
        // A flagged category name needs the lock dialog first. The dialog is given
        // selectedCategory and a callback, and no load is posted here in that case.
        boolean isStarred = RandomHolder.isFlagged(categories.get(selectedCategory).name);
        if (isStarred) {
            DialogHelper.showAdultLockDialog(SeriesActivity.this, selectedCategory, new ItemClickCallback(this, 3));
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new SeriesLoadRunnable(this, 1), 0);
    }

    public final void startLoading() {
        // A new task is created on each call from the fields as they stand now. It is kept in
        // loadTask so that selectCategory and onDestroy can shut it down.
        loadTask = new LoadSeriesTask(SeriesActivity.this, page, categoryId, contentType, new MultiCallback(this, 26));
        loadTask.execute();
    }

    /**
     * Positions outside the list are ignored. The in-flight task is cancelled and endReached is
     * set before the list is cleared, so old results do not land in the new category and load-more
     * stays hidden meanwhile.
     */
    public final void selectCategory(int position) {
        if (position >= 0 && position < categories.size()) {
            selectedCategory = position;
            categoryId = categories.get(position).id;
            categoryAdapter.setSelectedPosition(position);
            if (loadTask != null) loadTask.shutDown();
            endReached = true;
            updateLoadMore(false);
            if (!series.isEmpty()) series.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            loadingBar.setVisibility(View.VISIBLE);
            seriesList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // Map category id to content type
            switch (categories.get(position).id) {
                case "01": contentType = 1; break;
                case "02": contentType = 2; break;
                case "03": contentType = 3; break;
                case "04": contentType = 4; break;
                default:   contentType = 0; break;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new SeriesLoadRunnable(this, 0), 0);
        }
    }

    public final void updateEmptyState() {
        if (!series.isEmpty()){
            seriesList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            seriesList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Old children are removed first, so repeated calls still show a single empty layout.
            emptyView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyLayout = inflater.inflate(R.layout.row_empty, null);
            emptyView.addView(emptyLayout);
        }
        // Called in both branches so the footer matches the state just shown.
        updateLoadMore(false);
    }

    public final void updateLoadMore(boolean isDisabled) {
        // Example: contentType 0, endReached false, 40 loaded and totalCount 120 make the footer
        // visible. With 120 loaded, or with an empty list, it is hidden.
        boolean visible = contentType == 0
                && Boolean.FALSE.equals(endReached)
                && !series.isEmpty()
                && totalCount > series.size();
        if (footerAdapter != null) {
            footerAdapter.visible = visible;
            // isDisabled only dims the footer. Whether it shows comes from the rule above.
            footerAdapter.dimmed = isDisabled;
            footerAdapter.loadedCount = series.size();
            footerAdapter.totalCount = totalCount;
            footerAdapter.notifyDataSetChanged();
        }
    }

    // Key event handler
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back closes this screen directly, with no exit dialog.
            finish();
            return true;
        } else if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_HOME)) {
            MainNavigator.openHome(SeriesActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Cancels a dialog still showing so it does not outlive the activity's window, and a page
     * still loading so it does not reach a closed screen.
     */
    @Override
    public final void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (loadTask != null) loadTask.shutDown();
        super.onDestroy();
    }
}
