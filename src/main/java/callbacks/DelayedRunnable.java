package callbacks;

import android.view.View;

import lantevik.welmetro.activity.ui.HalloweenActivity;

/**
 * Runs a Halloween home section's bar from 0 to 100, one step every 10 ms, after another screen
 * has reloaded its catalogue; chosen by mode: 2 live TV, 3 series. At the end the section is
 * uncovered and its download date stored.
 */
public final class DelayedRunnable implements Runnable {

    public final HalloweenActivity activity;
    public final int mode;

    public DelayedRunnable(HalloweenActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (mode == 2) {
            if (activity.liveProgress < 100) {
                activity.progressLiveTv.setProgress(++activity.liveProgress);
                activity.liveHandler.postDelayed(this, 10);
            } else {
                activity.progressLiveTv.setVisibility(View.GONE);
                activity.prefManager.saveTimestamp("date_tv");
                activity.updateDateLabels(false, "date_tv", true);
            }
        } else if (activity.serialsProgress < 100) {
            activity.progressSerials.setProgress(++activity.serialsProgress);
            activity.serialsHandler.postDelayed(this, 10);
        } else {
            activity.progressSerials.setVisibility(View.GONE);
            activity.prefManager.saveTimestamp("date_series");
            activity.updateDateLabels(false, "date_series", true);
        }
    }
}
