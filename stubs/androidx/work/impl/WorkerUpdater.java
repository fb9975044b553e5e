// Stand-in for WorkManager's WorkerUpdater (WorkManager is not on the class path), named only by library code in TaskRunner; no app path runs it.
package androidx.work.impl;

import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.o0_2;

public class WorkerUpdater {
    public static void b(SettableFuture future, WorkManagerImpl workManager, o0_2 request) {
    }
}
