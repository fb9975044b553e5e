package app.callbacks;

import lantevik.welmetro.activity.CatchUpEpgActivity;

/**
 * Listener of the catch-up programme list; a tap plays the programme from the archive of the
 * screen it holds.
 */
public final class CatchUpClickListener {

    public final CatchUpEpgActivity activity;

    public CatchUpClickListener(CatchUpEpgActivity activity) {
        this.activity = activity;
    }
}
