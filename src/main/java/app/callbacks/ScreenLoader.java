package app.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.nemosofts.material.Toasty;

import java.io.File;
import java.util.ArrayList;

import app.lists.CategoryAdapter;
import app.lists.MixedAdapter;
import lantevik.welmetro.activity.CatchUpLiveActivity;
import lantevik.welmetro.activity.CategoriesActivity;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.LocalStorageActivity;
import lantevik.welmetro.activity.SettingClearDataActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;

import store.cood.istar.R;

/**
 * Loads behind a screen, chosen by mode. 2 (loadItems) lists the channels of the catch-up
 * category and 3 (loadItems) the live categories for the TV guide, both read off the main thread.
 * 4 and 6 (execute) start the downloads and the local videos screens' loads once storage access is
 * granted. 7 (clearCaches) empties the app's caches and redraws the clear-data list.
 */
public final class ScreenLoader {

    public final Activity activity;
    public final int mode;

    public ScreenLoader(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void loadItems() {
        if (mode == 2) {
            CatchUpLiveActivity screen = (CatchUpLiveActivity) activity;
            screen.progressDialog.show();
            inBackground(() -> screen.items.addAll(screen.categoryId == null || screen.categoryId.equals("0")
                    ? screen.dbHelper.getLive() : screen.dbHelper.getLiveByCategory(screen.categoryId)), () -> {
                screen.progressDialog.dismiss();
                screen.adapter = new MixedAdapter(screen.items, new CatchUpItemClickListener(screen));
                screen.recyclerView.setAdapter(screen.adapter);
                screen.updateEmptyState();
            });
        } else {
            CategoriesActivity screen = (CategoriesActivity) activity;
            screen.progressDialog.show();
            inBackground(() -> screen.items.addAll(screen.dbHelper.loadList("json_live_cat",
                    screen.prefs.getPref("filter_live"))), () -> {
                screen.progressDialog.dismiss();
                screen.categoryAdapter = new CategoryAdapter(screen, screen.items, new CategoryItemListener(screen));
                screen.recyclerView.setAdapter(screen.categoryAdapter);
                screen.updateEmptyState();
            });
        }
    }

    public void execute() {
        if (mode == 4) {
            ((DownloadActivity) activity).loadDownloads();
        } else {
            ((LocalStorageActivity) activity).loadVideos();
        }
    }

    public void clearCaches() {
        SettingClearDataActivity screen = (SettingClearDataActivity) activity;
        screen.progressDialog.show();
        inBackground(() -> {
            deleteContents(screen.getCacheDir());
            deleteContents(screen.getExternalCacheDir());
        }, () -> {
            screen.progressDialog.dismiss();
            screen.cacheSizeText = "0 MB";
            screen.populateList();
            Toasty.makeText(screen, screen.getString(R.string.clear_cache) + " Success", 1);
        });
    }

    /**
     * Runs work off the main thread, then done on it unless the screen is closing.
     */
    private void inBackground(Runnable work, Runnable done) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                work.run();
            } catch (Exception ignored) {
                // an unreadable store leaves the list empty
            }
            main.post(() -> {
                if (!activity.isFinishing()) {
                    done.run();
                }
            });
        }).start();
    }

    private static void deleteContents(File directory) {
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
