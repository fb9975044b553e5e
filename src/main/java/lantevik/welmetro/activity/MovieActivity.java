/*
 * Shows a landscape, paged grid of movies beside a vertical category list, reading from a playlist
 * source when the "pageType" extra is "playlist" and from the regular source otherwise. onCreate
 * reads the intent, wires the views and an empty grid, then posts a deferred action. loadMovies
 * starts a loader for the current page and category, and handleLoadResult appends each returned
 * page, building the combined movie-plus-footer adapter when adapterInitialized is false.
 * selectCategory stops running loaders, clears the list and posts a reload, while countMovies and
 * updatePagingState decide whether the load-more footer is shown. Paging state lives in public
 * fields shared by the static handler and the instance methods.
 */
package lantevik.welmetro.activity;

import android.annotation.SuppressLint;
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

import androidx.core.view.ViewCompat;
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
import e5.i0_2;

import app.callbacks.GridSpanSizeLookup;
import app.callbacks.InsetsPaddingListener;
import callbacks.MovieActionCallback;
import callbacks.MovieDelayedAction;
import callbacks.MovieLoadCallback;
import app.callbacks.MovieScrollRunnable;
import app.callbacks.MovieToolbarClickListener;

import androidx.activity.result.ActivityResultLauncher;

import app.lists.ContentAdapter;
import app.lists.LoadMoreAdapter;
import app.lists.CategoryAdapter;

import app.dialogs.DialogHelper;

import java.util.ArrayList;

import loaders.MovieLoader;
import loaders.PlaylistMovieLoader;

import model.CategoryItem;
import models.MovieItem;

import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.QueryTask;
import lantevik.welmetro.utils.helper.ConnectivityHelper;

import app.dispatch2.MultiCallback;

import store.cood.istar.R;

import ui.ActivityHelper;

import navigation.MainNavigator;

import util.RandomHolder;

/**
 * State is kept in public fields because the static handleLoadResult reads and writes it through
 * the activity reference as well as the instance methods.
 */
public class MovieActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public ProgressBar progressBar;
    public ProgressBar categoryProgressBar;
    public FrameLayout emptyContainer;
    public RecyclerView movieGrid;
    public RecyclerView categoryList;
    public MovieLoader movieLoader;
    public PlaylistMovieLoader playlistLoader;
    public ContentAdapter movieAdapter;
    public CategoryAdapter categoryAdapter;
    public LoadMoreAdapter footerAdapter;
    public ConcatAdapter concatAdapter;
    public ProgressDialog progressDialog;
    public AdsHelper adsHelper;
    public ArrayList<MovieItem> movies;
    public ArrayList<CategoryItem> categories;

    /**
     * Any value other than "playlist" selects the regular loader, uses category ids rather than
     * names, and keeps the category filter button.
     */
    public String pageType = "online";
    /**
     * Holds a category name in playlist mode and a category id otherwise, because countMovies
     * matches playlist movies by categoryName; starts as "0" unless the "cat_id" extra overrides
     * it.
     */
    public String categoryId;
    /**
     * These flags are Boolean wrappers and are tested with Boolean.TRUE/FALSE.equals, so a null
     * would fail both checks; the constructor sets each to false.
     */
    public Boolean endReached;
    public Boolean adapterInitialized;
    public Boolean loading;

    /**
     * One-based page index passed to the loaders; it advances only after a successful non-empty
     * page.
     */
    public int page;
    /**
     * Zero means ordinary paging; values 1 to 4 come from category ids "01" to "04" and turn off
     * both counting and the load-more footer.
     */
    public int filterType;
    /**
     * Index into categories used by playSelectedMovie, so it must stay below categories.size()
     * when that runs.
     */
    public int selectedCategory;
    /**
     * Total available for the current category, set by countMovies; the footer shows only while
     * this exceeds the loaded count.
     */
    public int totalCount;
    /**
     * When set, the next non-empty page scrolls the grid to its first new item and clears the
     * flag.
     */
    public boolean pendingScroll;

    public final ActivityResultLauncher resultLauncher;

    public MovieActivity() {
        endReached = false;
        adapterInitialized = false;
        loading = false;
        page = 1;
        filterType = 0;
        selectedCategory = 1;
        totalCount = 0;
        pendingScroll = false;
        categoryId = "0";
        // Registered in the constructor because an activity must register result launchers before
        // it reaches the started state.
        resultLauncher = registerForActivityResult(
                new c1_2(3),
                new MovieActionCallback(this, 0));
    }

    // Handles one loaded page of movies; "1" marks a successful load
    public static void handleLoadResult(MovieActivity activity, String success, ArrayList<MovieItem> arrayList) {
        // Results are dropped once the end is reached, which includes pages from loaders cancelled
        // by selectCategory, since it sets endReached first.
        if (Boolean.TRUE.equals(activity.endReached)) {
            return;
        }
        if (success.equals("1")) {
            // A successful but empty page ends paging and shows the empty view if nothing was
            // loaded.
            if (arrayList.isEmpty()) {
                activity.endReached = true;
                activity.refreshEmptyState();
            } else {
                // Example: 20 movies shown and a page of 10 arrives, so movies grows to 30 and the
                // insert range starts at 30 - 10 = 20.
                activity.page++;
                int addedCount = arrayList.size();
                activity.movies.addAll(arrayList);
                if (Boolean.FALSE.equals(activity.adapterInitialized)) {
                    activity.movieAdapter = new ContentAdapter(activity, activity.movies,
                            new MovieActionCallback(activity, 2));
                    // With isolated view types off, both adapters share one view-type space, so
                    // the movie and footer adapters must not reuse each other's type ids.
                    activity.concatAdapter = new ConcatAdapter(new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
                            new i0_2[]{activity.movieAdapter, activity.footerAdapter});
                    activity.movieGrid.setAdapter(activity.concatAdapter);
                    GridLayoutManager layoutManager = (GridLayoutManager) activity.movieGrid.getLayoutManager();
                    if (layoutManager != null) {
                        // The span lookup is set only after the footer joins the grid's adapter.
                        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(activity, layoutManager, 1));
                    }
                    activity.movieGrid.requestFocus();
                    activity.refreshEmptyState();
                } else if (activity.movieAdapter != null && addedCount > 0) {
                    int start = Math.max(0, activity.movies.size() - addedCount);
                    activity.movieAdapter.notifyItemRangeInserted(start, addedCount);
                }
                if (activity.pendingScroll) {
                    activity.pendingScroll = false;
                    int start = Math.max(0, activity.movies.size() - addedCount);
                    if (activity.movieGrid != null) {
                        // Posted so the scroll runs after the grid has laid out the inserted rows.
                        activity.movieGrid.post(new MovieScrollRunnable(activity, start, 0));
                    }
                }
            }
        } else {
            // A failed load keeps the current list and only refreshes the empty view and footer.
            activity.refreshEmptyState();
        }
        // Reached on every path that was not dropped, so another page may be requested.
        activity.loading = false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_list;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(5));

        Intent intent = getIntent();
        // Defaults to "online" each time, then the intent extras override the mode and category
        // when present.
        pageType = "online";
        if (intent != null) {
            String pageTypeFlag = intent.getStringExtra("pageType");
            if (pageTypeFlag != null) {
                pageType = pageTypeFlag;
            }
            String intentCategoryId = intent.getStringExtra("cat_id");
            if (intentCategoryId != null) {
                categoryId = intentCategoryId;
            }
        }

        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);

        TextView tvPageTitle = findViewById(R.id.tv_page_title);
        tvPageTitle.setText(getString(R.string.movies_home));

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));
        findViewById(R.id.iv_back_page).setOnClickListener(new MovieToolbarClickListener(this, 3));

        // On TV boxes the on-screen back arrow is hidden; the back key is still handled in
        // onKeyDown.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        progressBar      = findViewById(R.id.pb);
        categoryProgressBar = findViewById(R.id.pb_cat);
        emptyContainer   = findViewById(R.id.fl_empty);
        movieGrid        = findViewById(R.id.rv);
        categoryList     = findViewById(R.id.rv_cat);
        progressDialog   = new ProgressDialog(this);
        adsHelper        = new AdsHelper(this, new MovieActionCallback(this, 4));

        movies     = new ArrayList<>();
        categories = new ArrayList<>();
        footerAdapter = new LoadMoreAdapter(this, new MovieToolbarClickListener(this, 4));

        // The span count of 1 is replaced at once: 6 columns on TV boxes and 5 elsewhere.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setSpanCount(DeviceUtils.isTvBox(this) ? 6 : 5);
        movieGrid.setLayoutManager(gridLayoutManager);
        movieGrid.setItemAnimator(androidx.nemosofts.utils.OptimizedItemAnimator.create());
        movieGrid.setNestedScrollingEnabled(false);

        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        categoryList.setItemAnimator(androidx.nemosofts.utils.OptimizedItemAnimator.create());

        findViewById(R.id.btn_filter).setOnClickListener(new MovieToolbarClickListener(this, 0));
        findViewById(R.id.iv_search).setOnClickListener(new MovieToolbarClickListener(this, 1));

        // Playlist mode has no category filter button, so no listener is attached.
        if (pageType.equals("playlist")) {
            findViewById(R.id.btn_cat_filter).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_cat_filter).setOnClickListener(new MovieToolbarClickListener(this, 2));
        }

        // A zero delay still defers the action to a later main-loop turn, after onCreate has
        // returned.
        new Handler(Looper.getMainLooper()).postDelayed(
                new MovieDelayedAction(this, 2), 0L);
    }

    /**
     * Reads page, categoryId and, for the regular source, filterType at call time; the loaders are
     * kept in fields so selectCategory and onDestroy can shut them down.
     */
    public final void loadMovies() {
        if (pageType.equals("playlist")) {
            playlistLoader = new PlaylistMovieLoader(this, page, categoryId,
                    new MovieLoadCallback(this, 1));
            playlistLoader.execute();
        } else {
            movieLoader = new MovieLoader(this, page, categoryId, filterType,
                    new MultiCallback(this, 23));
            movieLoader.execute();
        }
    }

    public final void playSelectedMovie() {
        // An adult category opens a lock dialog instead of continuing; otherwise the action is
        // posted to the main loop.
        if (RandomHolder.isAdultCategory(categories.get(selectedCategory).name)) {
            DialogHelper.showAdultLockDialog(
                    this, selectedCategory, new MovieActionCallback(this, 3));
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(
                new MovieDelayedAction(this, 1), 0L);
    }

    public final void selectCategory(int position) {
        // Out-of-range positions are ignored, leaving the current selection and list unchanged.
        if (position < 0 || position >= categories.size()) {
            return;
        }

        selectedCategory = position;
        if (pageType.equals("playlist")) {
            categoryId = categories.get(position).name;
        } else {
            categoryId = categories.get(position).id;
        }

        categoryAdapter.setSelectedPosition(position);

        // Both loaders are stopped before the list is cleared so a page for the old category
        // cannot be appended to the new one.
        if (playlistLoader != null) {
            playlistLoader.shutDown();
        }
        if (movieLoader != null) {
            movieLoader.shutDown();
        }

        // Marks the list as ended so the footer hides and handleLoadResult drops results until the
        // flag is cleared again.
        endReached = true;
        updatePagingState(false);

        if (!movies.isEmpty()) {
            movies.clear();
        }
        if (movieAdapter != null) {
            // The whole list was emptied, so a full data change is reported rather than a range.
            movieAdapter.notifyDataSetChanged();
        }

        showLoading();

        if (!pageType.equals("playlist")) {
            // Example: a category id of "03" gives filterType 3, which hides the footer and skips
            // counting; any other id, such as "17", gives 0.
            filterType = switch (categories.get(position).id) {
                case "01" -> 1;
                case "02" -> 2;
                case "03" -> 3;
                case "04" -> 4;
                default -> 0;
            };
        }

        // The reload is posted rather than run inline, so it starts after the list has been
        // cleared and the loading view shown.
        new Handler(Looper.getMainLooper()).postDelayed(
                new MovieDelayedAction(this, 0), 0L);
    }

    public final void refreshEmptyState() {
        if (movies.isEmpty()) {
            movieGrid.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Old children are removed first so repeated calls do not stack several empty rows.
            emptyContainer.removeAllViews();
            emptyContainer.addView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_empty, null));
        } else {
            movieGrid.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
        // Every visibility refresh also resets the footer to its not-loading look.
        updatePagingState(false);
    }

    public final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        movieGrid.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
    }

    // Pushes the paging state to the footer that offers loading more movies
    public final void updatePagingState(boolean loadingMore) {
        // Example: filterType 0, not ended, 40 loaded and totalCount 120 shows the footer; with
        // totalCount 40 it hides.
        boolean hasMore = filterType == 0
                && Boolean.FALSE.equals(endReached)
                && !movies.isEmpty()
                && totalCount > movies.size();
        if (footerAdapter != null) {
            footerAdapter.visible = hasMore;
            footerAdapter.dimmed = loadingMore;
            footerAdapter.loadedCount = movies.size();
            footerAdapter.totalCount = totalCount;
            footerAdapter.notifyDataSetChanged();
        }
    }

    public final void countMovies() {
        // Reset first, so a non-zero filter leaves the count at zero and the footer hidden.
        totalCount = 0;
        if (filterType != 0) {
            return;
        }
        ConnectivityHelper dbHelper = new ConnectivityHelper(this, 0);

        if (pageType.equals("playlist")) {
            // In playlist mode with no category, every playlist movie counts toward the total.
            if (categoryId == null || categoryId.isEmpty()) {
                ArrayList<MovieItem> playlistMovies = dbHelper.getPlaylistMovies();
                totalCount = playlistMovies.size();
                return;
            }

            int count = 0;
            // Otherwise only movies whose categoryName equals categoryId are counted, for example
            // 3 of 10.
            for (MovieItem mItem : dbHelper.getPlaylistMovies()) {
                if (categoryId.equals(mItem.categoryName)) {
                    count++;
                }
            }
            totalCount = count;
            return;
        }

        // For the regular source, the total is the size of the list handed to the query task.
        ArrayList<Integer> streamIds = new ArrayList<>();
        if (categoryId != null && !categoryId.isEmpty()) {
            try {
                dbHelper.execute(new QueryTask(0, categoryId, streamIds));
            } catch (Exception e) {
                // the count keeps what was collected before the failure
            }
        }
        totalCount = streamIds.size();
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing is cancelled so its window is not left attached to a destroyed
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        // A page still loading must not reach the closed screen.
        if (playlistLoader != null) {
            playlistLoader.shutDown();
        }
        if (movieLoader != null) {
            movieLoader.shutDown();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen at once, the home key goes through
        // MainNavigator.openHome, and every other key falls through to the default handling.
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
