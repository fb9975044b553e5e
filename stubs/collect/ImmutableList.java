// Stand-in for Guava's ImmutableList, named only by library code in TaskDispatcher and TaskRunner; no app path runs it.
package collect;

import java.util.List;

public interface ImmutableList extends List {
    static ImmutableList copyOf(Object elements) {
        return null;
    }
}
