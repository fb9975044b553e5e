// Stand-in for WorkManager's ConstraintTrackingWorker (WorkManager is not on the class path), named only by library code in TaskDispatcher; no app path runs it.
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintTrackingWorker {
    public static void b(ConstraintTrackingWorker worker, ListenableFuture future) {
    }
}
