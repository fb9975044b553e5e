// Stand-in for emoji2's background font loader (FontRequestEmojiCompatConfig), named only by library code in TaskRunner; no app path runs it.
package loaders;

import android.content.Context;

public class GlideRequest {
    public Context context;
}
