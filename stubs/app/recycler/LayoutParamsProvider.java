// Stand-in for RecyclerView ConcatAdapter's ViewTypeStorage, named only by library code in MultiCallback; no app path runs it.
package app.recycler;

public interface LayoutParamsProvider {
    AdapterWrapper getWrapperForGlobalType(int globalViewType);

    ViewHolderBinder createViewTypeWrapper(AdapterWrapper wrapper);
}
