package androidx.room;

import app.welmetro.callbacks.ChristmasTaskCallback;
import app.welmetro.callbacks.ServerResultListener;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.ui.ChristmasActivity;
import lantevik.welmetro.activity.ui.GlossyActivity;

/**
 * The app's repeating runnables, chosen by case (the app's own code, not Room's). 5 refreshes the
 * live player's resolution badge and clock once a second. 9 and 10 (Christmas home) and 12 and 13
 * (Glossy home) move a section's bar (live, series) while its catalogue downloads; they stop at 90
 * and the load's result runs the bar to the end.
 */
public final class RepeatingRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public RepeatingRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5 -> {
                ExoPlayerLiveActivity activity = (ExoPlayerLiveActivity) target;
                activity.updateResolution();
                activity.handler.postDelayed(this, 1000);
            }
            case 9 -> {
                ChristmasActivity home = ((ChristmasTaskCallback) target).activity;
                if (!home.isFinishing() && home.livePercent < 90) {
                    home.liveProgress.setProgress(++home.livePercent);
                    home.liveHandler.postDelayed(this, 100);
                }
            }
            case 10 -> {
                ChristmasActivity home = ((ChristmasTaskCallback) target).activity;
                if (!home.isFinishing() && home.seriesPercent < 90) {
                    home.seriesProgress.setProgress(++home.seriesPercent);
                    home.seriesHandler.postDelayed(this, 100);
                }
            }
            case 12 -> {
                GlossyActivity home = ((ServerResultListener) target).activity;
                if (!home.isFinishing() && home.progressLive < 90) {
                    home.pbLive.setProgress(++home.progressLive);
                    home.handlerLive.postDelayed(this, 100);
                }
            }
            default -> {
                GlossyActivity home = ((ServerResultListener) target).activity;
                if (!home.isFinishing() && home.progressSeries < 90) {
                    home.pbSeries.setProgress(++home.progressSeries);
                    home.handlerSeries.postDelayed(this, 100);
                }
            }
        }
    }
}
