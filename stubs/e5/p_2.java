// Stand-in for RecyclerView's FastScroller, under its R8 name, named only by library code in EpgScrollListener; no app path runs it.
package e5;

import androidx.recyclerview.widget.RecyclerView;

public class p_2 {
    public int a;
    public int k;
    public int l;
    public int n;
    public int o;
    public int q;
    public int r;
    public RecyclerView s;
    public boolean t;
    public boolean u;
    public int v;

    public void e(int state) {
    }
}
