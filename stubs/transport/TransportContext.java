// Stand-in for datatransport's TransportContext, named only by library code in TaskRunner; no app path runs it.
package transport;

public class TransportContext {
    public String backendName;
}
