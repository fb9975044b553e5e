// Stand-in for media3's ListenerSet, named only by library code in ActivityActionRunnable; no app path runs it.
package events;

import x1.o_2;

public class ListenerTask {
    public void notifyListeners(int eventFlag, o_2 event) {
    }
}
