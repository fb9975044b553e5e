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
        HalloweenActivity a = activity;
        if (a.isFinishing()) {
            return;
        }
        if (mode == 2) {
            if (a.liveProgress < 100) {
                a.progressLiveTv.setProgress(++a.liveProgress);
                a.liveHandler.postDelayed(this, 10);
            } else {
                a.progressLiveTv.setVisibility(View.GONE);
                a.prefManager.saveTimestamp("date_tv");
                a.updateDateLabels(false, "date_tv", true);
            }
        } else if (a.serialsProgress < 100) {
            a.progressSerials.setProgress(++a.serialsProgress);
            a.serialsHandler.postDelayed(this, 10);
        } else {
            a.progressSerials.setVisibility(View.GONE);
            a.prefManager.saveTimestamp("date_series");
            a.updateDateLabels(false, "date_series", true);
        }
    }
}
