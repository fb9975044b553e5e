// Stand-in for Google Cast's framework (play-services-cast-framework, served by no registry here).
package com.google.android.gms.cast.framework;

/** A session with a receiver. None is ever connected here. */
public abstract class Session {

    Session() {
    }

    public boolean isConnected() {
        return false;
    }
}
