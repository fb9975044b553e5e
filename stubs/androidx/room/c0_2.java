// Stand-in for Room's TransactionExecutor, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package androidx.room;

public class c0_2 {
    public void b() {
    }
}
