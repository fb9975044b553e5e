// Stand-in for WorkManager's ConstraintTracker (WorkManager is not on the class path), named only by library code in DispatchRunnable; no app path runs it.
package androidx.work.impl.constraints.trackers;

import java.util.List;

public class ConstraintTracker {
    public static void a(List listeners, ConstraintTracker tracker) {
    }
}
