// Stand-in for the implementation behind androidx.media's MediaSessionCompat, named only by library code in TaskDispatcher; no app path runs it.
package compat;

import android.media.session.MediaSession;

public class SessionCompat {
    public MediaSession session;
}
