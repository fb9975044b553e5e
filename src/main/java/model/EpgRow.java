package model;

import java.util.ArrayList;
import java.util.List;

import app.models.StreamItem;

/** A channel row of the EPG timeline: the channel and its programmes once they are loaded. */
public class EpgRow {

    public final StreamItem channel;
    /** The programmes, as {@link app.models.EpgItem}s. */
    public final List<Object> programs = new ArrayList<>();
    /** True while the channel's programmes are being fetched. */
    public boolean isLoading;

    public EpgRow(StreamItem channel) {
        this.channel = channel;
    }
}
