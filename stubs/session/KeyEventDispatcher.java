// Stand-in for media3 session's MediaSessionImpl, named only by library code in TaskDispatcher; no app path runs it.
package session;

public class KeyEventDispatcher {
    public InputHandler inputHandler;
    public Window2 player;
    public Object playerListener;
    public PlayerSnapshot snapshot;

    public Object createConnectionResult() {
        return null;
    }

    public void updateCommands(Object availableCommands) {
    }
}
