// Stand-in for androidx.fragment's animation-end listener of the special-effects controller, under its R8 name, named only by library code in TaskRunner; no app path runs it.
package androidx.fragment.app;

import android.view.ViewGroup;

public class n_2 {
    public ViewGroup a;
}
