// Stand-in for the font-loaded callback of androidx.core's font loading (ResourcesCompat.FontCallback), named only by library code in TaskDispatcher; no app path runs it.
package emoji.fonts;

import android.graphics.Typeface;

public interface FontCallback {
    void onTypefaceLoaded(Typeface typeface);
}
