// Stand-in for Guava's RegularImmutableMap, named only by library code in TaskDispatcher; no app path runs it.
package collect;

public class ArrayMap {
    public static ArrayMap create(int size, Object[] alternatingKeysAndValues, Object builder) {
        return null;
    }
}
