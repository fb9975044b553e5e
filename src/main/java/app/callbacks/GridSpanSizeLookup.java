package app.callbacks;

import androidx.recyclerview.widget.GridLayoutManager;

import lantevik.welmetro.activity.LiveTvActivity;
import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.SeriesActivity;
import util.BackgroundTask;

/**
 * Grid span-size lookup: items of view type 1001 span the full row width.
 * All other items span 1 column.
 *
 * <p>Mode 0 — LiveTvActivity grid.<br>
 * Mode 1 — MovieActivity grid.<br>
 * Other modes — SeriesActivity grid.</p>
 */
public final class GridSpanSizeLookup
        extends GridLayoutManager.SpanSizeLookup {
    
    public final int mode;
    public final androidx.nemosofts.BaseActivity activity;
    public final GridLayoutManager layoutManager;
    
    public GridSpanSizeLookup(androidx.nemosofts.BaseActivity activity, GridLayoutManager layoutManager, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
        this.layoutManager = layoutManager;
    }
    
    /**
     * Full-width rows use the manager's current span count, so they stay full width when the
     * column count changes. The mode must match the object's real class, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public int getSpanSize(int position) {
        switch (mode) {
            case 0: {
                LiveTvActivity act = (LiveTvActivity) activity;
                return act.concatAdapter.getItemViewType(position) == 1001 ?
                        layoutManager.getSpanCount() : 1;
            }
            case 1: {
                MovieActivity act = (MovieActivity) activity;
                return act.concatAdapter.getItemViewType(position) == 1001 ?
                        layoutManager.getSpanCount() : 1;
            }
            default: {
                SeriesActivity act = (SeriesActivity) activity;
                // Series reads view types from its own concatAdapter.
                return act.concatAdapter.getItemViewType(position) == 1001 ?
                        layoutManager.getSpanCount() : 1;
            }
        }
    }
}
