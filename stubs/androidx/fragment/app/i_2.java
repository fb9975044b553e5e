// Stand-in for androidx.fragment's special-effects controller operation, under its R8 name, named only by library code in TaskRunner; no app path runs it.
package androidx.fragment.app;

public class i_2 {
    public void a() {
    }
}
