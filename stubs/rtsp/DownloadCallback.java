// Stand-in for media3 RTSP's RtspHeaders, named only by library code in TaskDispatcher; no app path runs it.
package rtsp;

import collect.HeaderMultimap;
import shared.HeaderBuilder;

public class DownloadCallback {
    public HeaderMultimap values;

    public DownloadCallback(HeaderBuilder builder) {
    }

    public static String normalize(String headerName) {
        return null;
    }

    public String get(String headerName) {
        return null;
    }
}
