/*
 * Adapts a FilterPlaylistActivity to three callback interfaces, with the int mode choosing how
 * item clicks behave. refresh() reloads the activity's content. onOrderChanged() posts a
 * FilterPlaylistRunnable with mode 1 to the main looper. onItemClick() either posts a
 * FilterReloadTask for the clicked position (mode 2) or returns the clicked item's stream id to
 * the calling screen and finishes it.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import lantevik.welmetro.activity.FilterPlaylistActivity;

import app.dialogs.OrderChangeListener;
import app.dialogs.Refreshable;
import app.listeners.ItemClickListener;

public final class FilterPlaylistCallbacks implements Refreshable, OrderChangeListener, ItemClickListener {
    public final int mode;
    public final FilterPlaylistActivity activity;

    public FilterPlaylistCallbacks(FilterPlaylistActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void refresh() {
        // Both branches call loadContent(), so refresh() acts the same for every mode, including
        // the 0 that FilterReloadTask passes to the adult lock dialog.
        switch (mode) {
            case 0: {
                activity.loadContent();
                break;
            }
            default: {
                activity.loadContent();
                break;
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        switch (mode) {
            case 2: {
                // Mode 1 makes the task call selectCategory(position). Posting with zero delay
                // still defers the call until the current click handling has returned on the main
                // thread.
                new Handler(Looper.getMainLooper()).postDelayed(new FilterReloadTask(activity, position, 1), 0L);
                break;
            }
            default: {
                Intent intent = new Intent();
                // position must index itemList. The caller receives RESULT_OK with the
                // "stream_id" extra when this screen finishes.
                intent.putExtra("stream_id", activity.itemList.get(position).streamId);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
        }
    }

    @Override
    public void onOrderChanged() {
        Handler handler = new Handler(Looper.getMainLooper());
        // The reload is queued on the main looper rather than run within this call.
        handler.postDelayed(new FilterPlaylistRunnable(activity, 1), 0L);
    }
}
