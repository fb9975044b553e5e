// Stand-in for a library task that shuts its executor down, named only by library code in TaskRunner; no app path runs it.
package shutdown;

import state.ListenableState;

public class ShutdownTask {
    public boolean shutdownRequested;
    public Executor executor;

    /** The executor whose shutdown completes a ListenableState. */
    public interface Executor {
        ListenableState shutdown();
    }
}
