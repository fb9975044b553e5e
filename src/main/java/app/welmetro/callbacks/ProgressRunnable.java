package app.welmetro.callbacks;

import android.view.View;

import lantevik.welmetro.activity.ui.SportsActivity;

/**
 * Runs a Sports home section's bar from 0 to 100, one step every 10 ms, after another screen has
 * reloaded its catalogue; chosen by mode: 2 live TV, 3 series. At the end the section is
 * uncovered and its download date stored.
 */
public final class ProgressRunnable implements Runnable {

    public final SportsActivity activity;
    public final int mode;

    public ProgressRunnable(SportsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (mode == 2) {
            if (activity.liveProgressValue < 100) {
                activity.liveTvProgress.setProgress(++activity.liveProgressValue);
                activity.liveHandler.postDelayed(this, 10);
            } else {
                activity.liveTvProgress.setVisibility(View.GONE);
                activity.settings.saveTimestamp("date_tv");
                activity.updateDateView(false, "date_tv", true);
            }
        } else if (activity.serialsProgressValue < 100) {
            activity.serialsProgress.setProgress(++activity.serialsProgressValue);
            activity.serialsHandler.postDelayed(this, 10);
        } else {
            activity.serialsProgress.setVisibility(View.GONE);
            activity.settings.saveTimestamp("date_series");
            activity.updateDateView(false, "date_series", true);
        }
    }
}
