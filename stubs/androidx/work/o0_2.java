// Stand-in for WorkManager's WorkRequest, under its R8 name, named only by library code in TaskRunner; no app path runs it.
package androidx.work;

public class o0_2 {
}
