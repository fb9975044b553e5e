// Stand-in for a media3 player controller holding the playlist state, named only by library code in TaskRunner; no app path runs it.
package player;

import common.ExecutorContext;
import items.MediaItem;
import outcomes.SessionResult;

public class PlayerController {
    public PlayerState state;
    public ExecutorContext context;

    public void onSuccess(Integer index, MediaItem item, SessionResult result) {
    }

    public void onFailure(Integer index, MediaItem item, Exception error) {
    }
}
