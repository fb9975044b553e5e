/*
 * Loads the channels on a background thread, then builds the channel and timeline adapters on the
 * main thread over the activity's shared lists. It then fetches guides one row at a time. row is
 * the cursor shared by loadRow and onEpgLoaded: each response fills the row it points at and
 * advances it, so only one request is in flight at once.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import app.callbacks.EpgChannelCallback;
import app.dispatch2.MultiCallback;
import app.listeners.EpgListener;
import app.lists.EpgTimelineAdapter;
import app.lists.MultiModeAdapter;
import app.models.StreamItem;
import app.tasks.LoadEpgTask;
import lantevik.welmetro.activity.EPGOneActivity;
import model.EpgRow;
import util.RandomHolder;

/**
 * Fills the TV guide: reads the category's channels off the main thread, shows the channel column
 * and one timeline row per channel, then asks the server for each channel's programmes in turn,
 * redrawing a row as its programmes arrive.
 */
public final class FilterCallback implements EpgListener {

    public final EPGOneActivity activity;
    /**
     * Index of the entry whose guide request is outstanding; it starts at 0 and only grows, so it
     * also counts the rows already filled.
     */
    private int row;

    public FilterCallback(EPGOneActivity activity) {
        this.activity = activity;
    }

    public void execute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<StreamItem> channels = new ArrayList<>();
            try {
                // A null or "0" category id selects every live channel instead of one category.
                channels.addAll(activity.categoryId == null || activity.categoryId.equals("0")
                        ? activity.dbHelper.getLive() : activity.dbHelper.getLiveByCategory(activity.categoryId));
            } catch (Exception ignored) {
                // an unreadable catalogue shows an empty guide
            }
            // Views may only be touched on the main thread, so the list is posted there; after a
            // failed read it is simply empty.
            main.post(() -> show(channels));
        }).start();
    }

    private void show(ArrayList<StreamItem> channels) {
        if (activity.isFinishing()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.channels.addAll(channels);
        for (StreamItem channel : channels) {
            EpgRow epgRow = new EpgRow(channel);
            // Rows start out loading and onEpgLoaded clears the flag when their programmes arrive.
            epgRow.isLoading = true;
            activity.epgEntries.add(epgRow);
        }
        activity.liveAdapter = new MultiModeAdapter(activity, channels, new EpgChannelCallback(activity));
        activity.liveRecycler.setAdapter(activity.liveAdapter);
        activity.epgAdapter = new EpgTimelineAdapter(activity, activity.epgEntries, activity.preferences.getTimeFormat(), activity.pixelsPerMinute,
                activity.dpToPx(60), activity.dpToPx(50), activity.startTime, activity.endTime, new MultiCallback(activity, 16));
        // The current horizontal offset carries into the new adapter, so the rows line up with the
        // time header.
        activity.epgAdapter.scrollX = activity.scrollOffset;
        activity.epgRecycler.setAdapter(activity.epgAdapter);
        activity.selectChannel(0, false);
        loadRow();
    }

    private void loadRow() {
        // Stops after the last row or once the screen closes; with no channels, no request is
        // sent.
        if (row < activity.epgEntries.size() && !activity.isFinishing()) {
            StreamItem channel = ((EpgRow) activity.epgEntries.get(row)).channel;
            new LoadEpgTask(activity, this, RandomHolder.buildRequest("get_short_epg", "stream_id", channel.streamId,
                    activity.preferences.getUsername(), activity.preferences.getPassword())).execute();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEpgLoaded(ArrayList list) {
        if (activity.isFinishing()) {
            return;
        }
        // The answer belongs to entry row, because loadRow sends a request only after the previous
        // answer is handled.
        EpgRow epgRow = (EpgRow) activity.epgEntries.get(row);
        epgRow.programs.addAll(list);
        epgRow.isLoading = false;
        activity.epgAdapter.notifyItemChanged(row);
        // Advancing before loadRow chains the next channel's request.
        row++;
        loadRow();
    }
}
