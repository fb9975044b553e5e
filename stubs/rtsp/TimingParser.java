// Stand-in for media3 RTSP's RtspTrackTiming parser, named only by library code in TaskDispatcher; no app path runs it.
package rtsp;

import android.net.Uri;

import collect.ItemList;
import media.ParseError;

public class TimingParser {
    public static ItemList parse(Uri sessionUri, String rtpInfo) throws ParseError {
        return null;
    }
}
