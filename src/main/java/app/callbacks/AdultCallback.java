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
 * Loads behind a screen, chosen by mode. 2 (g) lists the channels of the catch-up category and
 * 3 (g) the live categories for the TV guide, both read off the main thread. 4 and 6 (execute)
 * start the downloads and the local videos screens' loads once storage access is granted. 7
 * (show) empties the app's caches and redraws the clear-data list.
 */
public final class AdultCallback {

    public final Activity activity;
    public final int mode;

    public AdultCallback(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void g() {
        if (mode == 2) {
            CatchUpLiveActivity a = (CatchUpLiveActivity) activity;
            a.progressDialog.show();
            inBackground(() -> a.items.addAll(a.categoryId == null || a.categoryId.equals("0")
                    ? a.prefs.getLive() : a.prefs.getLiveByCategory(a.categoryId)), () -> {
                a.progressDialog.dismiss();
                a.dataLoader = new MixedAdapter(a.items, new CatchUpItemClickListener(a));
                a.recyclerView.setAdapter(a.dataLoader);
                a.updateEmptyState();
            });
        } else {
            CategoriesActivity a = (CategoriesActivity) activity;
            a.progressDialog.show();
            inBackground(() -> a.items.addAll(a.prefs.loadList("json_live_cat",
                    a.database.getPref("filter_live"))), () -> {
                a.progressDialog.dismiss();
                a.categoryLoader = new CategoryAdapter(a, a.items, new CategoryItemListener(a));
                a.recyclerView.setAdapter(a.categoryLoader);
                a.updateEmptyState();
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

    public void show() {
        SettingClearDataActivity a = (SettingClearDataActivity) activity;
        a.progressDialog.show();
        inBackground(() -> {
            deleteContents(a.getCacheDir());
            deleteContents(a.getExternalCacheDir());
        }, () -> {
            a.progressDialog.dismiss();
            a.cacheSizeText = "0 MB";
            a.populateList();
            Toasty.makeText(a, a.getString(R.string.clear_cache) + " Success", 1);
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
