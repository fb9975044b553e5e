// Stand-in for a library timer that refreshes its tracker every five minutes, named only by library code in ActivityActionRunnable; no app path runs it.
package tasks;

public class RefreshTimer {
    public long elapsedMs;
    public Tracker tracker;

    /** What the timer refreshes. */
    public interface Tracker {
        void refresh();
    }
}
