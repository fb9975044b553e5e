// Stand-in for androidx.emoji2's DefaultEmojiCompatConfig under an invented name, named only by
// library code in TaskRunner (the app's own ActivityHelper is ui.ActivityHelper).
package helpers;

import android.content.Context;

import emoji.fonts.EmojiFontRequester;

public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** No downloadable emoji font provider is set up here. */
    public static EmojiFontRequester createResult(Context context) {
        return null;
    }
}
