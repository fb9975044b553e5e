// Stand-in for datatransport's DefaultScheduler, named only by library code in TaskRunner; no app path runs it.
package scheduling;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import backends.TransportResult;

public class EventScheduler {
    public static Logger log;

    public Registry registry;
    public Executor executor;

    /** datatransport's backend registry. */
    public interface Registry {
        TransportResult lookup(String backendName);
    }
}
