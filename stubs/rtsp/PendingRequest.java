// Stand-in for media3 RTSP's RtspRequest, named only by library code in TaskDispatcher; no app path runs it.
package rtsp;

public class PendingRequest {
    public int method;
    public DownloadCallback headers;
}
