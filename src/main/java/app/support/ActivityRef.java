package app.support;

import android.app.Activity;

/** A list callback that only knows the screen it belongs to. */
public class ActivityRef {

    public final Activity owner;

    public ActivityRef(Activity owner) {
        this.owner = owner;
    }
}
