// Stand-in for media3 session's MediaSessionImpl (TaskRunner's name for it), named only by library code in TaskRunner; no app path runs it.
package sessions;

import android.view.KeyEvent;

public class KeyEventDispatcher {
    public InputHandler inputHandler;
    public SessionWindow window;

    public boolean shouldHandle(KeyEventTarget controller) {
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent, boolean doubleTapCompleted, boolean isDoubleTap) {
        return false;
    }

    public boolean isReady() {
        return false;
    }
}
