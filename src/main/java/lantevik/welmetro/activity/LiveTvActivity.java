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

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.GridSpanSizeLookup;
import app.callbacks.InsetsPaddingListener;
import app.callbacks.LiveTvCallbackHandler;
import app.callbacks.LiveTvListener;
import app.dialogs.DialogHelper;
import app.dispatch2.MultiCallback;
import app.lists.CategoryAdapter;
import app.lists.ChannelListAdapter;
import app.lists.LoadMoreAdapter;
import app.models.StreamItem;
import app.network.TaskExecutor;
import app.tasks.LoadPlaylistPageTask;
import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import loaders.LiveLoader;
import model.CategoryItem;
import navigation.MainNavigator;
import store.cood.istar.R;
import ui.ActivityHelper;
import util.RandomHolder;

/**
 * Live TV: the categories beside a grid of their channels, loaded a page at a time with a
 * "load more" row. pageType "online" (an Xtream login) lists All, the server's categories and
 * Favourite "01", Recently watched "02" and Recently added "03"; pageType "playlist" (an M3U login)
 * lists the playlist's groups. A tap on a channel hands the loaded channels to the live player
 * through AdsConfig.channels and AdsConfig.currentIndex (LiveTvListener).
 */
public class LiveTvActivity extends BaseActivity {

    public ProgressBar loadingBar;
    public ProgressBar categoryLoadingBar;
    public FrameLayout emptyView;
    public RecyclerView channelList;
    public RecyclerView categoryList;
    public ChannelListAdapter channelAdapter;
    public CategoryAdapter categoryAdapter;
    public LoadMoreAdapter footerAdapter;
    public ConcatAdapter concatAdapter;
    public ProgressDialog progressDialog;
    /** Opens a channel after the interstitial gate (LiveTvListener mode 0's onCategorySelected). */
    public AdsHelper adsHelper;
    /** The running page load; shut down when another category is picked. */
    public TaskExecutor channelTask;

    public final ArrayList<StreamItem> channels = new ArrayList<>();
    public final ArrayList<CategoryItem> categories = new ArrayList<>();

    public String pageType = "online";
    /** The selected category: its id online ("__all__" for All), its name on playlist pages. */
    public String categoryId = "0";
    public int selectedCategory = 0;
    /** 0 for a category (paged), 1 favourites, 2 recently watched, 3 recently added. */
    public int filterType = 0;
    public int page = 1;
    /** The channels of the selected category, for the "load more" row; 0 when it doesn't page. */
    public int totalCount = 0;
    /** True while a page of channels is loading. */
    public Boolean isLoading = Boolean.FALSE;
    /** Set when a page came back empty: the category has no more channels. */
    public boolean endReached = false;

    /** The category filter screen; a changed filter rebuilds this screen. */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new LiveTvListener(this, 1)::onPermissionResult);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(0));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);

        String extraPageType = getIntent().getStringExtra("pageType");
        if (extraPageType != null) {
            pageType = extraPageType;
        }
        if (getIntent().hasExtra("cat_id")) {
            categoryId = getIntent().getStringExtra("cat_id");
        }

        ((TextView) findViewById(R.id.tv_page_title)).setText(getString(R.string.label_live));
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(this));
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        loadingBar = findViewById(R.id.pb);
        categoryLoadingBar = findViewById(R.id.pb_cat);
        emptyView = findViewById(R.id.fl_empty);
        channelList = findViewById(R.id.rv);
        categoryList = findViewById(R.id.rv_cat);
        progressDialog = new ProgressDialog(this);
        adsHelper = new AdsHelper(this, new LiveTvListener(this, 0)::onChannelClick);

        // The grid is bound once to the channel list; picking a category refills that list.
        channelAdapter = new ChannelListAdapter(this, channels, new LiveTvListener(this, 0));
        footerAdapter = new LoadMoreAdapter(this, v -> loadMore());
        concatAdapter = new ConcatAdapter(new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
                channelAdapter, footerAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, DeviceUtils.isTvBox(this) ? 8 : 7);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, layoutManager, 0));
        channelList.setLayoutManager(layoutManager);
        channelList.setAdapter(concatAdapter);
        categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        findViewById(R.id.btn_filter).setOnClickListener(
                v -> DialogHelper.showFilterDialog(this, 1, new LiveTvListener(this, 1)));
        findViewById(R.id.iv_search).setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("page", pageType.equals("playlist") ? "LivePlaylist" : "Live");
            startActivity(intent);
        });
        // Playlist groups cannot be hidden, so playlist pages have no category filter.
        if (pageType.equals("playlist")) {
            findViewById(R.id.btn_cat_filter).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_cat_filter).setOnClickListener(v -> resultLauncher.launch(
                    new Intent(this, FilterCategoriesActivity.class).putExtra("cat_type", "live")));
        }

        // Posted, so the categories load once onCreate has returned.
        new Handler(Looper.getMainLooper()).post(this::loadCategories);
    }

    /**
     * Loads the categories off the main thread for LiveTvCallbackHandler kind 0, which lists them,
     * selects the one of categoryId and loads its channels: the server's live categories without
     * those hidden by "filter_live", or on playlist pages one category per playlist group.
     */
    public final void loadCategories() {
        LiveTvCallbackHandler listener = new LiveTvCallbackHandler(this, 0);
        new TaskExecutor() {
            final ArrayList<CategoryItem> list = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                listener.onStart();
            }

            @Override
            protected String doInBackground() {
                ConnectivityHelper helper = new ConnectivityHelper(LiveTvActivity.this, 0);
                if (pageType.equals("playlist")) {
                    ArrayList<String> groups = new ArrayList<>();
                    for (StreamItem item : helper.getPlaylistLive()) {
                        if (!groups.contains(item.categoryId)) {
                            groups.add(item.categoryId);
                            list.add(new CategoryItem(item.categoryId, item.categoryId));
                        }
                    }
                } else {
                    list.addAll(helper.loadList("json_live_cat",
                            new SessionPrefs((Context) LiveTvActivity.this).getPref("filter_live")));
                }
                return "1";
            }

            @Override
            protected void onPostExecute(String result) {
                listener.onItemsLoaded(list, result);
            }
        }.execute();
    }

    /** Starts loading the next page of the selected category. */
    public final void loadChannels() {
        isLoading = Boolean.TRUE;
        if (pageType.equals("playlist")) {
            channelTask = new LoadPlaylistPageTask(this, page, categoryId, new MultiCallback(this, 21));
        } else {
            channelTask = new LiveLoader(this, page, categoryId, filterType, new LiveTvCallbackHandler(this, 1));
        }
        channelTask.execute();
    }

    /** The "load more" row: the next page, unless one is loading or the category has no more. */
    public final void loadMore() {
        if (filterType == 0 && !endReached && !Boolean.TRUE.equals(isLoading)) {
            updateFooter(true);
            loadChannels();
        }
    }

    /**
     * Adds one loaded page ("1" is success) to the grid. An empty page marks the end of the
     * category.
     */
    public static void onChannelsLoaded(LiveTvActivity activity, String status, ArrayList list) {
        if ("1".equals(status) && !list.isEmpty()) {
            activity.page++;
            int start = activity.channels.size();
            activity.channels.addAll(list);
            activity.channelAdapter.notifyItemRangeInserted(start, list.size());
        } else if ("1".equals(status)) {
            activity.endReached = true;
        }
        activity.setEmpty();
    }

    /** Selects the category at position and loads its first page. */
    public final void selectCategory(int position) {
        if (position < 0 || position >= categories.size()) {
            return;
        }
        selectedCategory = position;
        CategoryItem category = categories.get(position);
        categoryId = pageType.equals("playlist") ? category.name : category.id;
        categoryAdapter.setSelectedPosition(position);
        if (!pageType.equals("playlist")) {
            filterType = switch (category.id) {
                case "01" -> 1;
                case "02" -> 2;
                case "03" -> 3;
                default -> 0;
            };
        }
        // A page still loading for the previous category is dropped.
        if (channelTask != null) {
            channelTask.shutDown();
        }
        channels.clear();
        channelAdapter.notifyDataSetChanged();
        page = 1;
        endReached = false;
        showLoading();
        countChannels();
        updateFooter(false);
        checkCategoryFilter();
    }

    /** Loads the selected category, after the PIN when its name marks adult content. */
    public final void checkCategoryFilter() {
        if (!categories.isEmpty() && RandomHolder.isAdult(categories.get(selectedCategory).name)) {
            DialogHelper.showAdultLockDialog(this, selectedCategory, this::loadChannels);
        } else {
            loadChannels();
        }
    }

    /** Counts the channels of the selected category for the "load more" row. */
    public final void countChannels() {
        totalCount = 0;
        if (filterType != 0) {
            return;
        }
        ConnectivityHelper helper = new ConnectivityHelper(this, 0);
        if (pageType.equals("playlist")) {
            for (StreamItem item : helper.getPlaylistLive()) {
                if (categoryId.isEmpty() || categoryId.equals(item.categoryId)) {
                    totalCount++;
                }
            }
        } else {
            totalCount = ("__all__".equals(categoryId) ? helper.getLive() : helper.getLiveByCategory(categoryId)).size();
        }
    }

    /**
     * Shows the "load more" row while the category has channels left, dimmed while a page loads.
     */
    public final void updateFooter(boolean loadingMore) {
        footerAdapter.visible = filterType == 0 && !endReached && !channels.isEmpty() && totalCount > channels.size();
        footerAdapter.dimmed = loadingMore;
        footerAdapter.loadedCount = channels.size();
        footerAdapter.totalCount = totalCount;
        footerAdapter.notifyDataSetChanged();
    }

    /** Shows the grid, or the empty row when there are no channels. */
    public final void setEmpty() {
        loadingBar.setVisibility(View.GONE);
        if (channels.isEmpty()) {
            channelList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.removeAllViews();
            emptyView.addView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_empty, null));
        } else {
            channelList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        channelList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        // A page still loading must not reach the closed screen.
        if (channelTask != null) {
            channelTask.shutDown();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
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
