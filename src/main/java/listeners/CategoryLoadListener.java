package listeners;

import java.util.ArrayList;

/**
 * Callback of a category list load: onStart before it runs, then the categories and the status
 * ("1" is success).
 */
public interface CategoryLoadListener {
    void onStart();

    void onEnd(ArrayList list, String status);
}
