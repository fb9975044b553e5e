// Stand-in for a callback run once the PlayerView surface joins the sync group, named only by library code in TaskRunner; no app path runs it.
package graphics;

public interface SurfaceCallback {
    void run();
}
