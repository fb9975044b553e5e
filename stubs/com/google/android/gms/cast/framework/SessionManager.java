// Stand-in for Google Cast's framework (play-services-cast-framework, served by no registry here).
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

/** Holds the listeners for Cast sessions; no session starts here, so none is ever told of one. */
public class SessionManager {

    private final List<SessionManagerListener<?>> listeners = new ArrayList<>();

    SessionManager() {
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add(listener);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }
}
