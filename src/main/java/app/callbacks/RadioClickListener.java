package app.callbacks;

import lantevik.welmetro.activity.RadioActivity;

/**
 * Listener of the radio station and category lists; a tap plays the station or loads the
 * category on the screen it holds.
 */
public final class RadioClickListener {

    public final RadioActivity activity;

    public RadioClickListener(RadioActivity activity) {
        this.activity = activity;
    }
}
