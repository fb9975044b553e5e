// Stand-in for datatransport's TransportBackend, named only by library code in TaskRunner; no app path runs it.
package backends;

public interface TransportResult {
}
