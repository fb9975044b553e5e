// Stand-in for WorkManager's WorkerWrapper (WorkManager is not on the class path), named only by library code in DispatchRunnable; no app path runs it.
package androidx.work.impl;

import com.google.common.util.concurrent.ListenableFuture;

public class WorkerWrapper {
    public static void a(WorkerWrapper wrapper, ListenableFuture future) {
    }
}
