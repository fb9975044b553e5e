// Stand-in for datatransport's scheduled-send task of DefaultScheduler, named only by library code in TaskRunner; no app path runs it.
package scheduling;

import transport.EventPayload;
import transport.TransportContext;

public class AdapterCallback implements Runnable {
    public AdapterCallback(EventScheduler scheduler, TransportContext context, EventPayload event, int kind) {
    }

    @Override
    public void run() {
    }
}
