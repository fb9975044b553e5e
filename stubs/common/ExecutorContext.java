// Stand-in for a media3 looper-bound executor context, named only by library code in TaskRunner; no app path runs it.
package common;

import android.os.Looper;

public class ExecutorContext {
    public Looper getLooper() {
        return null;
    }
}
