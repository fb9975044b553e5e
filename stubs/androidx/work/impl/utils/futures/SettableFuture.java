// Stand-in for WorkManager's SettableFuture (WorkManager is not on the class path), named only by library code in TaskRunner and DispatchRunnable; no app path runs it.
package androidx.work.impl.utils.futures;

public class SettableFuture {
}
