// Stand-in for media3 session's SessionResult (TaskRunner's name for it), named only by library code in TaskRunner; no app path runs it.
package sessions;

public class EventResult {
}
