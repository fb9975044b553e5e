// Stand-in for media3 RTSP's unsupported-transport exception, named only by library code in TaskDispatcher; no app path runs it.
package rtsp;

public class TransportException extends androidx.datastore.preferences.protobuf.k {
    public TransportException(String message) {
        super(message);
    }
}
