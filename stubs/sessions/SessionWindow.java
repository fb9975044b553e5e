// Stand-in for media3 session's platform session holder, named only by library code in TaskRunner; no app path runs it.
package sessions;

public class SessionWindow {
}
