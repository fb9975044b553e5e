// Stand-in for datatransport's backend that decorates events (TransportBackend.decorate), named only by library code in TaskRunner; no app path runs it.
package encoding;

import transport.EventPayload;

public interface TransportFactory {
    EventPayload encode(EventPayload event);
}
