// Stand-in for media3 session's SessionResult, named only by library code in TaskDispatcher; no app path runs it.
package session;

import android.os.Bundle;

public class EventResult {
    public int code;
    public Bundle extras;

    public EventResult(int code) {
    }
}
