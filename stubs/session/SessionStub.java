// Stand-in for media3 session's MediaSessionStub, named only by library code in TaskDispatcher; no app path runs it.
package session;

import registry.ControllerRegistry;

public class SessionStub {
    public ControllerRegistry controllers;
}
