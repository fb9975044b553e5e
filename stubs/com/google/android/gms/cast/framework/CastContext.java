// Stand-in for Google Cast's framework (play-services-cast-framework, served by no registry here).
package com.google.android.gms.cast.framework;

import android.content.Context;

/** The app's Cast context. No receiver is ever found here, so its session manager starts no session. */
public class CastContext {

    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
