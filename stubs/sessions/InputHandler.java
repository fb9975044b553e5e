// Stand-in for media3 session's legacy stub that posts controller commands (TaskRunner's name for it), named only by library code in TaskRunner; no app path runs it.
package sessions;

import input.KeyEventSource;

public class InputHandler {
    public void post(int commandCode, DispatchTask task, KeyEventSource controller, boolean trusted) {
    }
}
