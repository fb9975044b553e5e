package interfaces;

import java.util.ArrayList;

/**
 * Callback of the live TV screen's channel load: onStart before it runs, then one category's
 * channels and the status ("1" is success).
 */
public interface LiveListener {
    void onStart();

    void onItemsLoaded(ArrayList list, String status);
}
