// Stand-in for media3 RTSP's RtspSessionTiming, named only by library code in TaskDispatcher; no app path runs it.
package rtsp;

public class TimeRange {
    public static TimeRange DEFAULT;

    public long startUs;

    public static TimeRange parse(String range) {
        return null;
    }
}
