// Stand-in for androidx.media3.common.util.Util under its R8 name (x1.h0_2): hands on to the real
// class.
package x1;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.util.Util;

/** The media3 Util members the code calls under R8 names. */
public final class h0_2 {

    /** Util.DEVICE_DEBUG_INFO. */
    public static final String a = Util.DEVICE_DEBUG_INFO;

    private h0_2() {
    }

    /** Util.getUserAgent. */
    public static String I(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }

    /** Util.inferContentType. */
    public static int K(Uri uri) {
        return Util.inferContentType(uri);
    }

    /** Util.sampleCountToDurationUs, with the sample rate first. */
    public static long X(int sampleRate, long sampleCount) {
        return Util.sampleCountToDurationUs(sampleCount, sampleRate);
    }

    /** Util.usToMs. */
    public static long g0(long timeUs) {
        return Util.usToMs(timeUs);
    }

    /** Util.constrainValue. */
    public static long k(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }
}
