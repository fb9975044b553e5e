// Stand-in for a media3 session completion callback, named only by library code in TaskRunner; no app path runs it.
package completion;

import outcomes.SessionResult;

public interface TaskCompletionCallback {
    void onSuccess(Object first, Object second, SessionResult result);

    void onFailure(Object first, Object second, Exception error);
}
