package app.listeners;

import java.util.ArrayList;

/**
 * Callback of a channel's short EPG load: onStart before the request, then the programmes, the
 * one on now first (empty when the server has none).
 */
public interface EpgListener {
    void onStart();

    void onEpgLoaded(ArrayList list);
}
