package app.callbacks;

import lantevik.welmetro.activity.MultipleScreenActivity;

/**
 * Holds the multi-screen activity for the deferred reloads of its first and second screen.
 */
public final class MultiScreenCallback {

    public final MultipleScreenActivity activity;

    public MultiScreenCallback(MultipleScreenActivity activity) {
        this.activity = activity;
    }
}
