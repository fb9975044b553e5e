// Stand-in for a library queue entry that runs its handler once, named only by library code in ActivityActionRunnable; no app path runs it.
package queue;

import java.util.Collection;

public class QueueEntry {
    public boolean done;
    public EntryHandler handler;
    public Object key;
    public Owner owner;

    /** The queue that holds the entry. */
    public static class Owner {
        public Collection entries;
    }
}
