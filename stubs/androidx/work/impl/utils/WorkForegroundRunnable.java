// Stand-in for WorkManager's WorkForegroundRunnable (WorkManager is not on the class path), named only by library code in DispatchRunnable; no app path runs it.
package androidx.work.impl.utils;

import androidx.work.impl.utils.futures.SettableFuture;

public class WorkForegroundRunnable {
    public static void a(WorkForegroundRunnable runnable, SettableFuture future) {
    }
}
