package callbacks;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import lantevik.welmetro.activity.ui.HalloweenActivity;
import listeners.RequestListener;

import store.cood.istar.R;

/**
 * Catalogue download listener of the Halloween home, chosen by mode: 0 live TV, 1 series (the
 * movie download reports to ApiCallback). While it runs the section's tiles are covered and its
 * bar shows; the result stores or clears the section's download date.
 */
public final class LoadCallback implements RequestListener {

    public final HalloweenActivity activity;
    public final int mode;

    public LoadCallback(HalloweenActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onStart() {
        HalloweenActivity.showDialog(activity);
        if (mode == 0) {
            activity.liveProgress = 0;
            start(activity, activity.progressLiveTv,
                    R.id.vw_live_tv, R.id.vw_live_epg, R.id.vw_catch_up, R.id.vw_multiple_screen);
        } else {
            activity.serialsProgress = 0;
            start(activity, activity.progressSerials, R.id.vw_serials);
        }
    }

    @Override
    public void onResult(String success, String msg) {
        if (mode == 0) {
            finish(activity, activity.progressLiveTv, "date_tv", success, msg);
        } else {
            finish(activity, activity.progressSerials, "date_series", success, msg);
        }
    }

    static void start(HalloweenActivity activity, ProgressBar bar, int... covers) {
        for (int id : covers) {
            activity.findViewById(id).setVisibility(View.VISIBLE);
        }
        bar.setProgress(0);
        bar.setVisibility(View.VISIBLE);
    }

    /**
     * "1" stores the date and uncovers the section; any other code clears it, "3" with the
     * server's message.
     */
    static void finish(HalloweenActivity activity, ProgressBar bar, String dateKey, String success, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        HalloweenActivity.dismissDialog(activity);
        bar.setVisibility(View.GONE);
        if (success.equals("1")) {
            activity.prefManager.saveTimestamp(dateKey);
            activity.updateDateLabels(false, dateKey, true);
            Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
        } else {
            activity.prefManager.clearValue(dateKey);
            activity.updateDateLabels(true, dateKey, true);
            if (success.equals("3")) {
                Toasty.makeText(activity, true, msg, Toast.LENGTH_SHORT);
            } else {
                Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
