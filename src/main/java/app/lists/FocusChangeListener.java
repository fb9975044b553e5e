/*
 * When the view it is attached to gains focus, asks the EPGOneActivity held by the adapter's
 * listener to select the channel at the stored position, passing false. Losing focus does nothing.
 */
package app.lists;

import android.view.View;

import lantevik.welmetro.activity.EPGOneActivity;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final EpgTimelineAdapter adapter;
    public final int position;

    public FocusChangeListener(EpgTimelineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            EPGOneActivity activity = (EPGOneActivity) adapter.listener.target;
            int current = EPGOneActivity.NONE;
            activity.selectChannel(position,false);
        }
    }
}
