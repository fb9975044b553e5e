package callbacks;

import app.dialogs.DialogHelper;
import lantevik.welmetro.activity.ui.ChristmasActivity;

/**
 * Deferred start of the Christmas home, chosen by mode: 0 starts or stops the snowfall as set,
 * 1 shows the pop-up advert.
 */
public final class ChristmasDelayedRunnable implements Runnable {

    public final ChristmasActivity activity;
    public final int mode;

    public ChristmasDelayedRunnable(ChristmasActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (mode == 0) {
            activity.updateSnowfall();
        } else {
            DialogHelper.showAdsDialog(activity);
        }
    }
}
