// Stand-in for media3 session's ConnectedControllersManager, named only by library code in TaskDispatcher; no app path runs it.
package registry;

import session.KeyEventTarget;

public class ControllerRegistry {
    public KeyEventTarget find(Object key) {
        return null;
    }

    public void remove(KeyEventTarget controller) {
    }

    public void update(KeyEventTarget controller) {
    }
}
