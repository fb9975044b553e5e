// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter under its R8 name, for adapters
// whose holders are e5.g1_2.
package e5;

import androidx.recyclerview.widget.RecyclerView;

public abstract class i0_2 extends RecyclerView.Adapter<g1_2> {
}
