// Stand-in for Guava's ImmutableList (a second name for it), named only by library code in TaskDispatcher and TaskRunner; no app path runs it.
package collect;

import java.util.List;

public interface ItemList extends List {
    ItemList EMPTY = null;
}
