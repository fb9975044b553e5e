/*
 * Handles the catch-up category list of a CatchUpActivity. Selecting an item passes its position
 * to the activity's ad helper, and clicking an item starts CatchUpLiveActivity for that category.
 */
package app.callbacks;

import android.content.Intent;

import app.listeners.ItemClickListener;
import app.lists.ItemSelectListener;
import lantevik.welmetro.activity.CatchUpActivity;
import lantevik.welmetro.activity.CatchUpLiveActivity;

public final class CatchUpActionListener implements ItemClickListener, ItemSelectListener {

    public final CatchUpActivity activity;

    public CatchUpActionListener(CatchUpActivity activity) { this.activity = activity; }

    @Override
    public void onItemSelected(int position) {
        activity.adsHelper.showInterAd(position);
    }

    // Opens the catch-up channels of the selected category
    @Override
    public void onItemClick(int position) {
        int i = CatchUpActivity.DEFAULT_VALUE;
        Intent intent = new Intent(activity, CatchUpLiveActivity.class);
        // position indexes activity.items directly, so it must lie within that list's bounds; the
        // item's id and name become the cat_id and cat_name extras.
        intent.putExtra("cat_id",   activity.items.get(position).id);
        intent.putExtra("cat_name", activity.items.get(position).name);
        activity.startActivity(intent);
    }
}
