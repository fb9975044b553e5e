// Stand-in for WorkManager's WorkManagerImpl (WorkManager is not on the class path), named only by library code in TaskRunner; no app path runs it.
package androidx.work.impl;

public class WorkManagerImpl {
}
