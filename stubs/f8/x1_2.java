// Stand-in for Guava's transformed-entries multimap, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package f8;

import app.callbacks.EntryMapper;

public class x1_2 {
    public EntryMapper x;
}
