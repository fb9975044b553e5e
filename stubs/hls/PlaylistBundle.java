// Stand-in for media3 HLS's per-playlist bundle (DefaultHlsPlaylistTracker.MediaPlaylistBundle), named only by library code in TaskDispatcher; no app path runs it.
package hls;

import android.net.Uri;

public class PlaylistBundle {
    public boolean loadPending;

    public void load(boolean allowDeferred) {
    }

    public void loadAt(Uri uri) {
    }
}
