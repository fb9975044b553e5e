// Stand-in for Google Cast's framework (play-services-cast-framework, served by no registry here).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/** A Cast session. None starts here: no receiver is found, so it has no media client. */
public class CastSession extends Session {

    CastSession() {
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }
}
