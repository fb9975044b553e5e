package app.callbacks;

import lantevik.welmetro.activity.DetailsSeriesActivity;

/**
 * Listener of the season list on the series details; a tap loads that season's episodes on the
 * screen it holds.
 */
public final class SeasonClickListener {

    public final DetailsSeriesActivity activity;

    public SeasonClickListener(DetailsSeriesActivity activity) {
        this.activity = activity;
    }
}
