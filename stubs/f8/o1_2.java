// Stand-in for Guava's Maps function that applies an EntryTransformer to one key, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package f8;

import app.callbacks.EntryMapper;

public class o1_2 {
    public o1_2(EntryMapper transformer, Object key) {
    }
}
