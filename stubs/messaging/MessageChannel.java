// Stand-in for media3 RTSP's message sender and response, and a pooled-list owner (one name for several library objects), named only by library code in TaskDispatcher; no app path runs it.
package messaging;

import android.net.Uri;

import collect.ArrayMap;
import rtsp.DownloadCallback;

public class MessageChannel {
    public Object extra;
    public Object ref;
    public int number;

    public MessageChannel(int status, DownloadCallback headers, String body) {
    }

    public Object buildRequest(int method, String sessionId, ArrayMap headers, Uri uri) {
        return null;
    }

    public void send(Object request) {
    }

    public void retry() {
    }
}
