// Stand-in for media3 session's SessionResult, named only by library code in TaskRunner; no app path runs it.
package outcomes;

public class SessionResult {
}
