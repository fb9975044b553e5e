// Stand-in for media3 session's legacy session holder (MediaSessionLegacyStub side), named only by library code in TaskDispatcher; no app path runs it.
package session;

import android.os.RemoteException;

public class InputHandler {
    public LegacyStub legacyStub;
    public SessionHolder sessionHolder;

    /** The legacy stub that mirrors the player to the platform session. */
    public static class LegacyStub {
        public void updatePlayer(int seq, Window2 player) throws RemoteException {
        }
    }

    /** Holds the compat session implementation. */
    public static class SessionHolder {
        public Object impl;
    }
}
