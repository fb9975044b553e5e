// Stand-in for media3 session's pending media-button event holder, named only by library code in TaskRunner; no app path runs it.
package sessions;

public class KeyEventWrapper {
    public KeyEventDispatcher dispatcher;
    public Object pending;
}
