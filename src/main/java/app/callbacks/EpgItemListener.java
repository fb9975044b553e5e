package app.callbacks;

import lantevik.welmetro.activity.CatchUpEpgActivity;

/**
 * Listener of the catch-up date list; a tap loads that day's programmes on the screen it holds.
 */
public final class EpgItemListener {

    public final CatchUpEpgActivity activity;

    public EpgItemListener(CatchUpEpgActivity activity) {
        this.activity = activity;
    }
}
