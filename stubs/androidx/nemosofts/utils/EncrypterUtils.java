// Stand-in for the app maker's helper library androidx.nemosofts (served by no registry): its text decoding.
package androidx.nemosofts.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Decodes the Base64 text that the Xtream EPG sends its programme titles in. */
public final class EncrypterUtils {

    private EncrypterUtils() {
    }

    /** The UTF-8 text that value encodes; empty when value is null or not Base64. */
    public static String decodeBase64(String value) {
        if (value == null) {
            return "";
        }
        try {
            return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
