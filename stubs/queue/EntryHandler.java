// Stand-in for a library queue entry's handler, named only by library code in ActivityActionRunnable; no app path runs it.
package queue;

public interface EntryHandler {
    void handle(Object key);
}
