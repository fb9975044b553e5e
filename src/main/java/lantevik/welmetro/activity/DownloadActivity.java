/*
 * Lists the downloaded movies and episodes in folders. onCreate picks the storage permission that
 * fits the Android version and, when it is held, calls loadDownloads right away; otherwise the
 * launcher asks for it and the answer goes to DownloadCallbackListener. loadDownloads reads movies
 * and episodes from the database, groups the episodes into seriesMap and shows the top level. Each
 * level replaces the grid's adapter through showList, viewMode records the level, and goBack uses
 * it to step up, closing the screen from the top.
 */
package lantevik.welmetro.activity;

import ui.ActivityHelper;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.c1_2;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import e.SetupHelper;

import app.callbacks.DownloadCallbackListener;
import app.callbacks.InsetsPaddingListener;
import app.lists.ContentAdapter;
import app.lists.DownloadAdapter;
import app.models.DownloadFolder;
import app.models.DownloadItem;

import lantevik.welmetro.utils.helper.DatabaseHelper;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

import version.ComponentHolder;

/**
 * The downloads, once storage access is granted: a movies folder and a series folder, the series
 * folder holding one folder per series. A download card plays its file in the VOD player; a long
 * press deletes it. Back climbs one folder up before it closes the screen.
 */
public class DownloadActivity extends BaseActivity {

    /** 0 the two top folders, 1 the movies, 2 the series folders, 3 one series' episodes. */
    public int viewMode;
    public TextView titleView;
    public RecyclerView recyclerView;
    public FrameLayout emptyLayout;
    public DatabaseHelper database;
    public ActivityResultLauncher permissionLauncher;
    public final ArrayList<DownloadItem> movieList = new ArrayList<>();
    /** The episode downloads by series name, newest series first. */
    public final Map<String, ArrayList<DownloadItem>> seriesMap = new LinkedHashMap<>();

    @Override
    public final int getLayoutId() {
        // This reuses the catch-up layout, whose title, back arrow, list and empty container are
        // the views this screen uses.
        return R.layout.activity_catch_up;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(15));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(this));
        findViewById(R.id.iv_back_page).setOnClickListener(v -> goBack());
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        titleView = findViewById(R.id.tv_page_title);
        titleView.setText(R.string._downloads);
        emptyLayout = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);
        // The grid of folders and cards has eight columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 8));
        database = new DatabaseHelper(this);

        permissionLauncher = registerForActivityResult(new c1_2(2), new DownloadCallbackListener(this));
        String permission;
        // Android 13 and later ask for video media access, Android 10 to 12 for reading external
        // storage, and older versions for writing it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_VIDEO;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        // If the permission is not granted yet, nothing is listed here; the request's answer goes
        // to DownloadCallbackListener.
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadDownloads();
        } else {
            permissionLauncher.launch(permission);
        }
    }

    /** Reads this account's downloads, groups the episodes by series and shows the top folders. */
    public final void loadDownloads() {
        // Both collections are cleared first, so calling this again rebuilds them rather than
        // adding duplicates.
        movieList.clear();
        movieList.addAll(database.getDownloads("download_movie"));
        seriesMap.clear();
        for (DownloadItem item : database.getDownloads("download_episode")) {
            // Each list in seriesMap is created for the item added to it right after, so none is
            // empty; showSeriesFolders relies on this when it reads get(0).
            ArrayList<DownloadItem> episodes = seriesMap.get(item.getGroup());
            if (episodes == null) {
                episodes = new ArrayList<>();
                seriesMap.put(item.getGroup(), episodes);
            }
            episodes.add(item);
        }
        showFolders();
    }

    /** The movies folder and the series folder. */
    public final void showFolders() {
        viewMode = 0;
        titleView.setText(R.string._downloads);
        // Example: two series with 3 and 4 episode downloads give the series folder a count of 7.
        int episodes = 0;
        for (ArrayList<DownloadItem> list : seriesMap.values()) {
            episodes += list.size();
        }
        ArrayList<DownloadFolder> folders = new ArrayList<>();
        // The third values 1 and 2 are the numbers viewMode uses for the movies level and the
        // series folders; the two top folders show even with zero downloads, so the empty row is
        // never used here.
        folders.add(new DownloadFolder(getString(R.string.download_movies_folder), "movies", 1, movieList.size(), ""));
        folders.add(new DownloadFolder(getString(R.string.label_series), "series", 2, episodes, ""));
        showList(new ContentAdapter(this, folders, new DownloadCallbackListener(this)), false);
    }

    /** One folder per downloaded series, its cover taken from its newest episode. */
    public final void showSeriesFolders() {
        viewMode = 2;
        titleView.setText(R.string.label_series);
        ArrayList<DownloadFolder> folders = new ArrayList<>();
        for (Map.Entry<String, ArrayList<DownloadItem>> entry : seriesMap.entrySet()) {
            // The first episode of each group supplies the cover, and a null image becomes an
            // empty string.
            String cover = entry.getValue().get(0).imageUrl;
            folders.add(new DownloadFolder(entry.getKey(), entry.getKey(), 3, entry.getValue().size(),
                    cover == null ? "" : cover));
        }
        // With no series downloads, the empty row replaces the grid.
        showList(new ContentAdapter(this, folders, new DownloadCallbackListener(this)), folders.isEmpty());
    }

    /** The download cards of one folder. */
    public final void showDownloads(ArrayList<DownloadItem> list) {
        // viewMode is not changed here.
        showList(new DownloadAdapter(this, list, new ComponentHolder(this, 25)), list.isEmpty());
    }

    private void showList(RecyclerView.Adapter adapter, boolean empty) {
        // The adapter is set even for an empty list, so no cards of the previous level stay in the
        // grid.
        recyclerView.setAdapter(adapter);
        if (empty) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_empty, null));
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // On a TV box focus moves into the grid, so the remote's arrow keys act on it at once.
            if (DeviceUtils.isTvBox(this)) {
                recyclerView.requestFocus();
            }
        }
    }

    /** One folder up; from the top folders the screen closes. */
    public final void goBack() {
        // Example: from one series' episodes (3), back leads to the series folders (2), then to
        // the top (0), and a third back closes the screen; from the movies (1), one back reaches
        // the top.
        if (viewMode == 3) {
            showSeriesFolders();
        } else if (viewMode != 0) {
            showFolders();
        } else {
            finish();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The back key steps up a folder rather than closing the screen at once.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                goBack();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                MainNavigator.openHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
