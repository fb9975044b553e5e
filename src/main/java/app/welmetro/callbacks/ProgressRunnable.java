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
        SportsActivity a = activity;
        if (a.isFinishing()) {
            return;
        }
        if (mode == 2) {
            if (a.liveProgressValue < 100) {
                a.liveTvProgress.setProgress(++a.liveProgressValue);
                a.liveHandler.postDelayed(this, 10);
            } else {
                a.liveTvProgress.setVisibility(View.GONE);
                a.settings.saveTimestamp("date_tv");
                a.updateDateView(false, "date_tv", true);
            }
        } else if (a.serialsProgressValue < 100) {
            a.serialsProgress.setProgress(++a.serialsProgressValue);
            a.serialsHandler.postDelayed(this, 10);
        } else {
            a.serialsProgress.setVisibility(View.GONE);
            a.settings.saveTimestamp("date_series");
            a.updateDateView(false, "date_series", true);
        }
    }
}
