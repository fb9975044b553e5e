package app.welmetro.callbacks;

import lantevik.welmetro.activity.ui.VUIActivity;

/**
 * Moves a VUI home section's bar while its catalogue downloads, chosen by mode: 3 live, 4 series.
 * It stops at 90; the load's result runs the bar to the end.
 */
public final class VUiDelayedRunnable implements Runnable {

    public final VUiTaskCallback callback;
    public final int mode;

    public VUiDelayedRunnable(VUiTaskCallback callback, int mode) {
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void run() {
        VUIActivity activity = callback.activity;
        if (activity.isFinishing()) {
            return;
        }
        if (mode == 3) {
            if (activity.livePercent < 90) {
                activity.liveProgress.setProgress(++activity.livePercent);
                activity.liveHandler.postDelayed(this, 100);
            }
        } else if (activity.seriesPercent < 90) {
            activity.seriesProgress.setProgress(++activity.seriesPercent);
            activity.seriesHandler.postDelayed(this, 100);
        }
    }
}
