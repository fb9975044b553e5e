// Stand-in for media3 session's MediaSessionImpl.PlayerListener (the first commit gives it the name of the app's callbacks.PlayerCallback), named only by library code in TaskDispatcher; no app path runs it.
package session;

public class PlayerCallback {
    public PlayerCallback(KeyEventDispatcher session, Window2 player) {
    }
}
