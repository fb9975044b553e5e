// Stand-in for media3 RTSP's RtspSessionHeader, named only by library code in TaskDispatcher; no app path runs it.
package parsing;

public class SessionHeader {
    public Object sessionId;
    public long timeoutMs;
}
