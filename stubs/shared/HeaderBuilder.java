// Stand-in for media3 RTSP's RtspHeaders.Builder, named only by library code in TaskDispatcher; no app path runs it.
package shared;

import java.util.List;

public class HeaderBuilder {
    public HeaderBuilder(int expectedSize, byte unused) {
    }

    public HeaderBuilder(String userAgent, String sessionId, int cSeq) {
    }

    public void addAll(List headers) {
    }
}
