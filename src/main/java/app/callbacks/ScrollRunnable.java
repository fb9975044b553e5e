package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import lantevik.welmetro.activity.SeriesActivity;

/**
 * Brings the first series of a newly loaded page into view (mode 0), then, on a later pass once
 * the grid has laid it out, gives it focus (mode 1).
 */
public final class ScrollRunnable implements Runnable {

    public final SeriesActivity activity;
    public final int position;
    public final int mode;

    public ScrollRunnable(SeriesActivity activity, int position, int mode) {
        this.activity = activity;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            activity.seriesList.scrollToPosition(position);
            activity.seriesList.post(new ScrollRunnable(activity, position, 1));
        } else {
            RecyclerView.ViewHolder holder = activity.seriesList.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        }
    }
}
