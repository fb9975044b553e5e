package androidx.room;

import app.welmetro.callbacks.ChristmasTaskCallback;
import app.welmetro.callbacks.ServerResultListener;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.ui.ChristmasActivity;
import lantevik.welmetro.activity.ui.GlossyActivity;

/**
 * The app's repeating runnables, chosen by case (the name and package come from the shrinker, not
 * from Room). 5 refreshes the live player's resolution badge and clock once a second. 9 and 10
 * (Christmas home) and 12 and 13 (Glossy home) move a section's bar (live, series) while its
 * catalogue downloads; they stop at 90 and the load's result runs the bar to the end.
 */
public final class k implements Runnable {

    public final Object target;
    public final int kind;

    public k(Object target, int kind) {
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
                ChristmasActivity a = ((ChristmasTaskCallback) target).activity;
                if (!a.isFinishing() && a.livePercent < 90) {
                    a.liveProgress.setProgress(++a.livePercent);
                    a.liveHandler.postDelayed(this, 100);
                }
            }
            case 10 -> {
                ChristmasActivity a = ((ChristmasTaskCallback) target).activity;
                if (!a.isFinishing() && a.seriesPercent < 90) {
                    a.seriesProgress.setProgress(++a.seriesPercent);
                    a.seriesHandler.postDelayed(this, 100);
                }
            }
            case 12 -> {
                GlossyActivity a = ((ServerResultListener) target).activity;
                if (!a.isFinishing() && a.progressLive < 90) {
                    a.pbLive.setProgress(++a.progressLive);
                    a.handlerLive.postDelayed(this, 100);
                }
            }
            default -> {
                GlossyActivity a = ((ServerResultListener) target).activity;
                if (!a.isFinishing() && a.progressSeries < 90) {
                    a.pbSeries.setProgress(++a.progressSeries);
                    a.handlerSeries.postDelayed(this, 100);
                }
            }
        }
    }
}
