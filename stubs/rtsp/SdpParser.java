// Stand-in for media3 RTSP's SessionDescriptionParser, named only by library code in TaskDispatcher; no app path runs it.
package rtsp;

public class SdpParser {
    public static Object parse(String sdp) {
        return null;
    }
}
