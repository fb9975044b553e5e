// Stand-in for Guava's ImmutableList.Builder, named only by library code in TaskDispatcher and TaskRunner; no app path runs it.
package collect;

public class MediaSource {
    public MediaSource(int expectedSize) {
    }

    public MediaSource add(Object element) {
        return this;
    }

    public ItemList build() {
        return null;
    }

    public ItemList getItems() {
        return null;
    }
}
