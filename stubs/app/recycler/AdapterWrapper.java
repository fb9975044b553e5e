// Stand-in for RecyclerView ConcatAdapter's NestedAdapterWrapper, named only by library code in MultiCallback; no app path runs it.
package app.recycler;

public class AdapterWrapper {
}
