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
    private int row;

    public FilterCallback(EPGOneActivity activity) {
        this.activity = activity;
    }

    public void execute() {
        EPGOneActivity a = activity;
        a.progressBar.setVisibility(View.VISIBLE);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<StreamItem> channels = new ArrayList<>();
            try {
                channels.addAll(a.categoryId == null || a.categoryId.equals("0")
                        ? a.dbHelper.getLive() : a.dbHelper.getLiveByCategory(a.categoryId));
            } catch (Exception ignored) {
                // an unreadable catalogue shows an empty guide
            }
            main.post(() -> show(channels));
        }).start();
    }

    private void show(ArrayList<StreamItem> channels) {
        EPGOneActivity a = activity;
        if (a.isFinishing()) {
            return;
        }
        a.progressBar.setVisibility(View.GONE);
        a.channels.addAll(channels);
        for (StreamItem channel : channels) {
            EpgRow epgRow = new EpgRow(channel);
            epgRow.isLoading = true;
            a.epgEntries.add(epgRow);
        }
        a.liveAdapter = new MultiModeAdapter(a, channels, new EpgChannelCallback(a));
        a.liveRecycler.setAdapter(a.liveAdapter);
        a.epgAdapter = new EpgTimelineAdapter(a, a.epgEntries, a.preferences.getTimeFormat(), a.pixelsPerMinute,
                a.dpToPx(60), a.dpToPx(50), a.startTime, a.endTime, new MultiCallback(a, 16));
        a.epgAdapter.scrollX = a.scrollOffset;
        a.epgRecycler.setAdapter(a.epgAdapter);
        a.selectChannel(0, false);
        loadRow();
    }

    private void loadRow() {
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
        EpgRow epgRow = (EpgRow) activity.epgEntries.get(row);
        epgRow.programs.addAll(list);
        epgRow.isLoading = false;
        activity.epgAdapter.notifyItemChanged(row);
        row++;
        loadRow();
    }
}
