/*
 * Handles the filter screen buttons: action 0 closes the activity, and any other action opens the
 * filter dialog with argument 1 and a FilterItemListener in action 0.
 */
package app.callbacks;

import android.view.View;

import lantevik.welmetro.activity.FilterActivity;

import app.dialogs.DialogHelper;

public final class FilterButtonClickListener implements View.OnClickListener {

    private final int action;
    private final FilterActivity activity;

    public FilterButtonClickListener(FilterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> activity.finish();
            default -> DialogHelper.showFilterDialog(activity, 1, new FilterItemListener(activity, 0));
        }
    }
}
