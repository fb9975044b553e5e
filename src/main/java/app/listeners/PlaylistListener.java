package app.listeners;

import java.util.ArrayList;

/**
 * Callback of an M3U playlist load: onStart before the download, then the status ("1" is
 * success), the error message for any other status, and the parsed entries.
 */
public interface PlaylistListener {
    void onStart();

    void onPlaylistLoaded(String status, String message, ArrayList list);
}
