// Stand-in for media3 session's controller key, named only by library code in TaskDispatcher; no app path runs it.
package session;

public class ControllerKey {
}
