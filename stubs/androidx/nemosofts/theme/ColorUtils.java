// Stand-in for the app maker's helper library androidx.nemosofts (served by no registry): its theme colours.
package androidx.nemosofts.theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Text colours of the app's dark themes, taken from Android's own colour resources. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** White, for the text on a highlighted button. */
    public static int colorWhite(Context context) {
        return ContextCompat.getColor(context, android.R.color.white);
    }

    /** The light grey of titles on a dark background. */
    public static int colorTitle(Context context) {
        return ContextCompat.getColor(context, android.R.color.secondary_text_dark);
    }

    /** The dimmer grey of subtitles on a dark background. */
    public static int colorTitleSub(Context context) {
        return ContextCompat.getColor(context, android.R.color.tertiary_text_dark);
    }
}
