// Stand-in for RecyclerView ConcatAdapter's ViewTypeStorage.ViewTypeLookup, named only by library code in MultiCallback; no app path runs it.
package app.recycler;

public interface ViewHolderBinder {
}
