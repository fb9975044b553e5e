/*
 * Opens the catch-up EPG screen for the tapped item of the live list, passing that item's stream
 * id, name and icon URL as extras.
 */
package app.callbacks;

import android.content.Intent;

import lantevik.welmetro.activity.CatchUpEpgActivity;
import lantevik.welmetro.activity.CatchUpLiveActivity;

import app.listeners.ItemClickListener;

public final class CatchUpItemClickListener implements ItemClickListener {

    public final CatchUpLiveActivity activity;

    public CatchUpItemClickListener(CatchUpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        Intent mIntent = new Intent(activity, CatchUpEpgActivity.class);
        // position indexes activity.items and is read three times, so it must be a valid index
        // into that list.
        mIntent.putExtra("stream_id", activity.items.get(position).streamId);
        mIntent.putExtra("stream_name", activity.items.get(position).name);
        mIntent.putExtra("stream_icon", activity.items.get(position).iconUrl);
        activity.startActivity(mIntent);
    }
}
