package app.callbacks;

import lantevik.welmetro.activity.EPGOneActivity;

/**
 * Listener of the TV guide's channel list; a tap selects the channel on the guide it holds.
 */
public final class EpgChannelCallback {

    public final EPGOneActivity activity;

    public EpgChannelCallback(EPGOneActivity activity) {
        this.activity = activity;
    }
}
