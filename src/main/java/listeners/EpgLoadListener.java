package listeners;

import java.util.ArrayList;

/**
 * Callback of the TV guide's channel load: onStart before it runs, then the loaded entries
 * (null when the load failed).
 */
public interface EpgLoadListener {
    void onStart();

    void onEnd(ArrayList list);
}
