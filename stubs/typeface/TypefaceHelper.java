// Stand-in for androidx.core's TypefaceCompat, named only by library code in ActivityActionRunnable; no app path runs it.
package typeface;

import android.content.Context;
import android.graphics.Typeface;

import emoji.fonts.FontResult;

public class TypefaceHelper {
    public static Impl impl;

    /** TypefaceCompat's platform implementation. */
    public static class Impl {
        public Typeface n(Context context, FontResult[] fonts, int style) {
            return null;
        }
    }
}
