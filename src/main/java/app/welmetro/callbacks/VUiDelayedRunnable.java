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
        VUIActivity a = callback.activity;
        if (a.isFinishing()) {
            return;
        }
        if (mode == 3) {
            if (a.livePercent < 90) {
                a.liveProgress.setProgress(++a.livePercent);
                a.liveHandler.postDelayed(this, 100);
            }
        } else if (a.seriesPercent < 90) {
            a.seriesProgress.setProgress(++a.seriesPercent);
            a.seriesHandler.postDelayed(this, 100);
        }
    }
}
