package app.welmetro.callbacks;

import android.view.View;

import lantevik.welmetro.activity.ui.GlossyActivity;

import store.cood.istar.R;

/**
 * Runs a Glossy home section's bar to the end after its catalogue has loaded, one step every
 * 10 ms, and hides the section's overlays at 99; chosen by mode: 0 live, 1 movies, any other
 * series.
 */
public final class GlossyProgressAnimator implements Runnable {

    public final GlossyActivity activity;
    public final int mode;

    public GlossyProgressAnimator(GlossyActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        GlossyActivity a = activity;
        switch (mode) {
            case 0 -> {
                if (a.progressLive < 100) {
                    a.pbLive.setProgress(++a.progressLive);
                    if (a.progressLive == 99) {
                        a.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        a.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        a.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        a.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        a.pbLive.setVisibility(View.GONE);
                    }
                    a.handlerLive.postDelayed(this, 10);
                }
            }
            case 1 -> {
                if (a.progressMovie < 100) {
                    a.pbMovie.setProgress(++a.progressMovie);
                    if (a.progressMovie == 99) {
                        a.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        a.pbMovie.setVisibility(View.GONE);
                    }
                    a.handlerMovie.postDelayed(this, 10);
                }
            }
            default -> {
                if (a.progressSeries < 100) {
                    a.pbSeries.setProgress(++a.progressSeries);
                    if (a.progressSeries == 99) {
                        a.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        a.pbSeries.setVisibility(View.GONE);
                    }
                    a.handlerSeries.postDelayed(this, 10);
                }
            }
        }
    }
}
