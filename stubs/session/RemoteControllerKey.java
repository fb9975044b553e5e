// Stand-in for media3 session's binder-backed controller key, named only by library code in TaskDispatcher; no app path runs it.
package session;

public class RemoteControllerKey extends ControllerKey {
    public Object binder;
}
