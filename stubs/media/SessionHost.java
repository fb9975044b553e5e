// Stand-in for a media3 session-side player host (playlist and result owner), named only by library code in TaskRunner; no app path runs it.
package media;

import player.PlayerController;

public class SessionHost {
    public PlayerController controller;
    public Object resultController;
}
