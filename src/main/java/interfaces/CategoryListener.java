package interfaces;

import java.util.ArrayList;

/**
 * Callback of the live TV screen's category load: onStart before it runs, then the categories
 * and the status ("1" is success).
 */
public interface CategoryListener {
    void onStart();

    void onItemsLoaded(ArrayList list, String status);
}
