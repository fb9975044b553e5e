// Stand-in for a lifecycle owner (androidx.activity's ComponentActivity side), under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package androidx.fragment.app;

public class m0_2 {
    public Lifecycle getLifecycle() {
        return null;
    }

    /** androidx.lifecycle's Lifecycle, with addObserver under its R8 name. */
    public interface Lifecycle {
        void a(Object observer);
    }
}
