// Stand-in for a player state object: the YouTube player's state in TaskDispatcher, a playlist state in TaskRunner, named only by library code in TaskDispatcher and TaskRunner; no app path runs it.
package player;

import android.os.Looper;

import collect.ImmutableList;
import common.ExecutorContext;
import common.ResourceSet;
import items.MediaItem;

public class PlayerState {
    public Object playlist;
    public Object firstItem;
    public Object requestedItem;
    public Object activeItem;
    public Object resources;

    public static Object createActiveItem(ExecutorContext context, ImmutableList playlist, MediaItem firstItem,
            ResourceSet resources) {
        return null;
    }

    public void attachLooper(Looper looper) {
    }
}
