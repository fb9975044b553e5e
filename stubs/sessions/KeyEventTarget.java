// Stand-in for media3 session's controller info (TaskRunner's name for it), named only by library code in TaskRunner; no app path runs it.
package sessions;

import input.KeyEventSource;

public class KeyEventTarget {
    public KeyEventSource source;
}
