package app.callbacks;

import lantevik.welmetro.activity.RadioActivity;

/**
 * Listener of the radio category list; a tap loads that category's stations on the screen it holds.
 */
public final class RadioSelectionCallback {

    public final RadioActivity activity;

    public RadioSelectionCallback(RadioActivity activity) {
        this.activity = activity;
    }
}
