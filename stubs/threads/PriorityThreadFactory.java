// Stand-in for Firebase's CustomThreadFactory, named only by library code in TaskDispatcher; no app path runs it.
package threads;

import android.os.StrictMode;

public class PriorityThreadFactory {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
