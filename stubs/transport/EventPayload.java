// Stand-in for datatransport's EventInternal, named only by library code in TaskRunner; no app path runs it.
package transport;

public class EventPayload {
}
