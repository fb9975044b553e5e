/*
 * Reacts to filter choices. Action 1 returns the tapped stream to the calling activity, while any
 * other action applies the tapped filter and reapplies the current one when the order changes.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import lantevik.welmetro.activity.FilterActivity;

import app.dialogs.OrderChangeListener;
import app.listeners.ItemClickListener;

public final class FilterItemListener implements OrderChangeListener, ItemClickListener {

    private final int action;
    private final FilterActivity activity;

    public FilterItemListener(FilterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int i) {
        switch (action) {
            // Returns the tapped item's stream id with RESULT_OK and closes, so the id reaches the
            // activity that started this screen for a result.
            case 1 -> {
                Intent intent = new Intent();
                intent.putExtra("stream_id", activity.itemList.get(i).streamId);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            default -> {
                // Tapping the filter that is already selected does nothing, whereas onOrderChanged
                // reapplies the current filter unconditionally.
                if (activity.selectedPosition != i) {
                    activity.applyFilter(i);
                }
            }
        }

    }

    @Override
    public void onOrderChanged() {
        activity.applyFilter(activity.selectedPosition);
    }
}
