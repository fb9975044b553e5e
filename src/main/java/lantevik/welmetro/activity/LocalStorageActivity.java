/*
 * Lists the device's video files by folder. onCreate checks the video read permission:
 * READ_MEDIA_VIDEO from Android 13, and READ_EXTERNAL_STORAGE before that. It either calls
 * loadVideos at once or asks for the permission through permissionLauncher. loadVideos reads
 * MediaStore in a background task and, on the main thread, refills allVideos and folders, binds
 * the folder list and selects the first folder. filterByFolder then picks that folder's videos out
 * of allVideos, and applyFilter puts them in a fresh grid adapter, so selectedFolder and allVideos
 * must be set before those two run.
 */
package lantevik.welmetro.activity;

import ui.ActivityHelper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.c1_2;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adapter.FolderAdapter;

import e.SetupHelper;

import app.callbacks.InsetsPaddingListener;
import app.callbacks.LocalStorageCallbacks;
import app.dispatch2.MultiCallback;
import app.lists.DeviceAdapter;
import app.network.TaskExecutor;
import model.CategoryItem;
import model.VideoItem;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

/**
 * The home of the "videos" login: the device's video files, once storage access is granted,
 * listed by the folder that holds them, newest first. A tap plays the file in the VOD player
 * (MenuClickListener mode 4); any other video file can be picked with the system file picker.
 */
public class LocalStorageActivity extends BaseActivity {

    /**
     * Index of the folder selected after each load; because videos are ordered newest first, it is
     * the folder holding the most recently added video.
     */
    public static final int DEFAULT_INDEX = 0;
    public final ArrayList<VideoItem> allVideos = new ArrayList<>();
    public final ArrayList<CategoryItem> folders = new ArrayList<>();
    /** The videos of the selected folder, as the grid shows them. */
    public ArrayList<VideoItem> filteredVideos = new ArrayList<>();
    /**
     * The last path segment of the shown folder's directory, matched by filterByFolder; it is
     * empty before the first load.
     */
    public String selectedFolder = "";
    public FolderAdapter folderAdapter;
    public DeviceAdapter videoAdapter;
    public RecyclerView folderView, videoView;
    public ProgressBar progressBar;
    public FrameLayout emptyLayout;
    public ActivityResultLauncher permissionLauncher;
    public ActivityResultLauncher filePicker;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_local_storage;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(6));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(this));
        // The back icon leads to the home screen, as the back and home keys do in onKeyDown.
        findViewById(R.id.iv_back_page).setOnClickListener(v -> MainNavigator.openHome(this));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        progressBar = findViewById(R.id.pb);
        emptyLayout = findViewById(R.id.fl_empty);
        folderView = findViewById(R.id.rv_cat);
        folderView.setLayoutManager(new LinearLayoutManager(this));
        videoView = findViewById(R.id.rv);
        videoView.setLayoutManager(new GridLayoutManager(this, DeviceUtils.isTvBox(this) ? 5 : 4));

        // Both launchers are registered in onCreate, before the activity starts, as the Activity
        // Result API requires.
        permissionLauncher = registerForActivityResult(new c1_2(2), new LocalStorageCallbacks(this));
        filePicker = registerForActivityResult(new c1_2(3), new MultiCallback(this, 15));
        findViewById(R.id.iv_browse).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The picker offers video files that can be opened through the content resolver.
            filePicker.launch(intent);
        });

        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Without the grant nothing loads here; the request's result goes to
        // LocalStorageCallbacks.
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            permissionLauncher.launch(permission);
        }
    }

    /** Reads the device's videos off the main thread and lists their folders. */
    public final void loadVideos() {
        new TaskExecutor() {
            final ArrayList<VideoItem> videos = new ArrayList<>();
            final ArrayList<CategoryItem> names = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground() {
                String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME};
                // Sorting by DATE_ADDED descending puts the newest videos first, and with them
                // sets the order in which folders are first seen.
                try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
                    List<String> seen = new ArrayList<>();
                    // A null cursor leaves both lists empty, which ends in the empty row.
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Rows without a file path are skipped, since the folder is taken from the
                        // path.
                        if (path == null) {
                            continue;
                        }
                        // The display name and path become a VideoItem; the path is the url that
                        // filterByFolder reads back.
                        videos.add(new VideoItem(cursor.getString(1), path));
                        String folder = folderOf(path);
                        // Each folder name is listed once, at its first and newest video; videos
                        // in /a/Clips and /b/Clips share one "Clips" entry.
                        if (!seen.contains(folder)) {
                            seen.add(folder);
                            names.add(new CategoryItem(folder, folder));
                        }
                    }
                }
                return "1";
            }

            @Override
            protected void onPostExecute(String result) {
                // Nothing is shown on a closing activity.
                if (isFinishing()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                allVideos.clear();
                allVideos.addAll(videos);
                folders.clear();
                folders.addAll(names);
                folderAdapter = new FolderAdapter(LocalStorageActivity.this, folders, new LocalStorageCallbacks(LocalStorageActivity.this));
                folderView.setAdapter(folderAdapter);
                // With no videos there is no folder, so selectedFolder is empty and the grid gets
                // an empty list.
                selectedFolder = folders.isEmpty() ? "" : folders.get(DEFAULT_INDEX).name;
                applyFilter(filterByFolder());
            }
        }.execute();
    }

    /**
     * The name of the directory holding the path: "/storage/emulated/0/Movies/a.mp4" gives
     * "Movies", and a bare "a.mp4" gives an empty name.
     */
    private static String folderOf(String path) {
        File parent = new File(path).getParentFile();
        return parent == null ? "" : parent.getName();
    }

    /** The videos of selectedFolder. */
    public final ArrayList<VideoItem> filterByFolder() {
        ArrayList<VideoItem> list = new ArrayList<>();
        for (VideoItem video : allVideos) {
            // Compares names only, by the same rule that built the folder list, so each listed
            // folder matches at least its own videos.
            if (folderOf(video.url).equals(selectedFolder)) {
                list.add(video);
            }
        }
        return list;
    }

    /** Shows these videos in the grid, or the empty row when there are none. */
    public final void applyFilter(List<VideoItem> videos) {
        // A copy, so later changes to the passed list don't reach the grid.
        filteredVideos = new ArrayList<>(videos);
        // A new adapter on each call replaces the grid's content at once rather than updating the
        // old adapter.
        videoAdapter = new DeviceAdapter(this, filteredVideos, new LocalStorageCallbacks(this), 2);
        videoView.setAdapter(videoAdapter);
        if (filteredVideos.isEmpty()) {
            videoView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // Cleared first so that repeated empty results don't stack rows.
            emptyLayout.removeAllViews();
            emptyLayout.addView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_empty, null));
        } else {
            videoView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // This screen is the home of the videos login; back returns to the choice of login.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            // Consumed, so the key goes no further than opening home.
            MainNavigator.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
