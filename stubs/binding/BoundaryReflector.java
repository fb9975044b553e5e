// Stand-in for a media3 session helper that reflects a request to the platform session, named only by library code in TaskRunner; no app path runs it.
package binding;

import sessions.RequestData;
import sessions.SessionWindow;

public class BoundaryReflector {
    public static void reflect(SessionWindow window, RequestData request) {
    }
}
