// Stand-in for media3 session's remote user info of a controller, named only by library code in TaskRunner; no app path runs it.
package input;

public class KeyEventSource {
}
