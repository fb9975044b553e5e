// Stand-in for emoji2's MetadataRepo, named only by library code in ActivityActionRunnable; no app path runs it.
package metadata;

import android.graphics.Typeface;

public class EmojiMetadata {
    public EmojiMetadata(Typeface typeface, Object metadataList) {
    }
}
