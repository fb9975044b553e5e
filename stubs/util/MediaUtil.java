// Stand-in for androidx.media3.common.util.Util under an invented name (util.MediaUtil): hands on to
// the real class.
package util;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.util.Util;

/** The media3 Util members the code calls under invented names. */
public final class MediaUtil {

    private MediaUtil() {
    }

    public static int inferContentType(Uri uri) {
        return Util.inferContentType(uri);
    }

    public static String getUserAgent(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }

    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }
}
