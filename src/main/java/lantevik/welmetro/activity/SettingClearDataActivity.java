/*
 * Builds a two-column grid of data-clearing actions. The first entry offers clearing the cache and
 * shows its current size; five more entries, for channels, movies, series and saved playback
 * positions, appear only for the "one_ui" and "stream" login types. onCreate measures the internal
 * and external cache folders first, because the first label needs that size, and then populateList
 * fills the shared items list and attaches or refreshes the adapter. clearDataDelayed shows the
 * progress dialog and hands its flag to a TaskRunner on the main thread half a second later. The
 * database helper opened in onCreate is closed in onDestroy.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.FormatUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.InsetsPaddingListener;
import app.lists.MenuAdapter;
import app.tasks.TaskRunner;

import androidx.activity.EdgeToEdge;

import ui.ActivityHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import models.MenuItem;

import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

public class SettingClearDataActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    public SessionPrefs prefs;
    public DatabaseHelper database;

    public RecyclerView recyclerView;
    public MenuAdapter adapter;
    public ArrayList items;
    public ProgressDialog progressDialog;
    public Boolean isTvBox;

    public String cacheSizeText;
    public Boolean liveCleared = false, moviesCleared = false, seriesCleared = false, movieSeekCleared = false, episodeSeekCleared = false;

    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_setting_clear_data;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Landscape is requested before super.onCreate, so the orientation is set before the base
        // class does its setup.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(21));
        ActivityHelper.prepareWindow(this);
        ActivityHelper.prepareScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        // Cached in a field because populateList reads it again to decide whether the grid takes
        // focus.
        isTvBox = DeviceUtils.isTvBox(SettingClearDataActivity.this);
        findViewById(R.id.iv_back_page).setOnClickListener(view -> onBackPressed());
        // On TV boxes the on-screen back arrow is hidden, leaving the system back key.
        if (isTvBox) findViewById(R.id.iv_back_page).setVisibility(View.GONE);

        prefs = new SessionPrefs((Context) this);
        database = new DatabaseHelper(this);
        progressDialog = new ProgressDialog(this);
        items = new ArrayList<>();
        recyclerView = findViewById(R.id.rv);

        GridLayoutManager grid_lay_man = new GridLayoutManager(this, 2);
        grid_lay_man.setSpanCount(2);
        recyclerView.setLayoutManager(grid_lay_man);

        // The size must be known before populateList runs, because the first menu label embeds
        // this text; if formatting throws, the label falls back to "0 MB". A null external cache
        // folder never reaches this catch, since directorySize turns it into 0.
        try {
            cacheSizeText = FormatUtils.formatFileSize(directorySize(getCacheDir()) + directorySize(getExternalCacheDir()));
        } catch (Exception ignored) {
            cacheSizeText = "0 MB";
        }

        populateList();
    }


    // Recursively sums file sizes; a missing or unreadable folder counts as 0
    public static long directorySize(File directory) {
        long length = 0;
        try {
            // requireNonNull turns a null listing (a null or non-directory or unreadable folder)
            // into an exception that the catch below swallows, so such a folder adds 0; an error
            // partway through keeps the bytes already counted. Example: a folder with a 3 KB file
            // and a subfolder holding a 1 KB file returns 4096.
            for (File file : Objects.requireNonNull(directory.listFiles())) {
                if (file != null && file.isDirectory()) {
                    length += directorySize(file);
                }
                else if(file!= null && file.isFile()) {
                    length += file.length();
                }
            }
        } catch (Exception ignored){}
        return length;
    }

    public final void populateList() {
        // Clearing first lets this method run again without duplicating entries.
        if (!items.isEmpty()) {
            items.clear();
        }

        items.add(new MenuItem(getResources().getString(R.string.clear_cache) + " " + cacheSizeText , R.drawable.ic_clean_code));

        // Only these two login types get the five per-category entries, so the list holds either 1
        // or 6 items.
        if (prefs.getLoginType().equals("one_ui") || prefs.getLoginType().equals("stream")) {
            items.add(new MenuItem( getResources().getString(R.string.clear_channels) , R.drawable.ic_trash));
            items.add(new MenuItem( getResources().getString(R.string.clear_movies) , R.drawable.ic_trash));
            items.add(new MenuItem( getResources().getString(R.string.clear_series) , R.drawable.ic_trash));
            items.add(new MenuItem( getResources().getString(R.string.clear_playback_movies) , R.drawable.ic_trash));
            items.add(new MenuItem( getResources().getString(R.string.clear_playback_episodes) , R.drawable.ic_trash));
        }


        // The adapter is built once; later calls reuse the same items list and only notify the
        // existing adapter of the change.
        if (adapter == null) {
            adapter = new MenuAdapter(0, items, new androidx.media3.decoder.mpegh.ScreenCallback(this, 28));
            recyclerView.setAdapter(adapter);
            // On TV boxes the grid takes focus so a remote can move through the entries at once.
            if (isTvBox) {
                recyclerView.requestFocus();
            }
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    // Shows progress, then runs the clear task after a short delay
    public final void clearDataDelayed(String flag, String which){
        // An empty flag does nothing, so no progress dialog appears for it.
        if (flag.isEmpty()){
            return;
        }
        progressDialog.show();

         // The 500 ms delay lets the dialog appear before the TaskRunner starts; posting to the
         // main looper means it runs on the UI thread.
         new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(this, flag, which, 9), 500);
    }

    @Override
    public final void onDestroy() {
        // Any exception from close is ignored so super.onDestroy still runs.
        try{
            database.close();
        }catch (Exception ignored){}
        super.onDestroy();
    }
}
