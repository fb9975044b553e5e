// Stand-in for a variant entry of a media3 HLS multivariant playlist, named only by library code in TaskDispatcher; no app path runs it.
package playlist;

import android.net.Uri;

public class PlaylistItem {
    public Uri url;
}
