/*
 * Keeps one highlighted row in a list that serves several screens, with the mode deciding layout,
 * holder class and item type. Each bind compares the position with selectedPosition and shows the
 * highlight through a marker view, a tick or just the row's selected state. Channel logos and
 * episode covers go through a shared image helper that falls back to a placeholder. Nothing in
 * this class redraws rows when selectedPosition changes; whoever sets it must refresh the list.
 */
package app.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.decoder.mpegh.ScreenCallback;

import java.util.List;

import app.callbacks.ActivityListener;
import app.callbacks.DispatchClickListener;
import app.callbacks.SeasonClickListener;
import app.callbacks.SignInDnsListener;
import app.models.DnsItem;
import app.models.SeasonItem;
import app.models.StreamItem;
import callbacks.PlayerCallback;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import model.EpisodeInfo;

import store.cood.istar.R;

/**
 * A list with one highlighted row, for five screens; the constructor fixes the mode, which is
 * also the DispatchClickListener kind a tap runs: 11 the channels of the TV guide (style two), 12
 * the live player's channel list, 17 the video player's episode list, 26 the seasons of a series
 * and 29 the server (DNS) choices of the sign-in screen, whose highlight shows only once
 * selectionEnabled is set. source is the list and callback what the tap handler reads; the
 * screen passed first only picks the constructor.
 */
public final class SelectableListAdapter extends e5.i0_2 {

    /**
     * Also passed as the kind of every row's tap listener, so it must be one of the handler's
     * known kinds.
     */
    public final int mode;
    public final List source;
    public final Object callback;
    /**
     * -1 matches no position, so no row is highlighted until a screen sets it.
     */
    public int selectedPosition = -1;
    /**
     * Read only in the default (server) branch; other modes ignore it.
     */
    public boolean selectionEnabled;

    /**
     * The public constructors differ only in parameter types, which fix the mode; their first
     * argument is dropped.
     */
    private SelectableListAdapter(int mode, List source, Object callback) {
        this.mode = mode;
        this.source = source;
        this.callback = callback;
    }

    public SelectableListAdapter(Context context, List channels, ScreenCallback callback) {
        this(11, channels, callback);
    }

    public SelectableListAdapter(ExoPlayerLiveActivity activity, List channels, ActivityListener callback) {
        this(12, channels, callback);
    }

    public SelectableListAdapter(ExoPlayerActivity activity, List episodes, PlayerCallback callback) {
        this(17, episodes, callback);
    }

    public SelectableListAdapter(Context context, List<SeasonItem> seasons, SeasonClickListener callback) {
        this(26, seasons, callback);
    }

    public SelectableListAdapter(Context context, List<DnsItem> servers, SignInDnsListener callback) {
        this(29, servers, callback);
    }

    @Override
    public int getItemCount() {
        return source.size();
    }

    @Override
    public e5.g1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return switch (mode) {
            case 11 -> new EpgChannelViewHolder(inflater.inflate(R.layout.row_epg_timeline_channel, parent, false));
            // Same layout as mode 11, but bound through a different holder class.
            case 12 -> new LiveViewHolder(inflater.inflate(R.layout.row_epg_timeline_channel, parent, false));
            case 17 -> new PlaylistViewHolder(inflater.inflate(R.layout.row_playlist, parent, false));
            case 26 -> new SeasonViewHolder(inflater.inflate(R.layout.row_season, parent, false));
            // Mode 29 and any other unmatched mode land here.
            default -> new DnsViewHolder(inflater.inflate(R.layout.row_dns, parent, false));
        };
    }

    @Override
    public void onBindViewHolder(e5.g1_2 rawHolder, int position) {
        // Worked out once per bind; only the server branch narrows it further.
        boolean selected = position == selectedPosition;
        View row;
        switch (mode) {
            case 11 -> {
                EpgChannelViewHolder holder = (EpgChannelViewHolder) rawHolder;
                bindChannel((StreamItem) source.get(position), holder.logoImage, holder.nameText);
                // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned
                // whether or not they are highlighted.
                holder.liveView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                row = holder.epgRow;
            }
            case 12 -> {
                LiveViewHolder holder = (LiveViewHolder) rawHolder;
                bindChannel((StreamItem) source.get(position), holder.logoImage, holder.nameText);
                holder.liveView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                row = holder.epgLayout;
            }
            case 17 -> {
                PlaylistViewHolder holder = (PlaylistViewHolder) rawHolder;
                EpisodeInfo episode = (EpisodeInfo) source.get(position);
                holder.titleText.setText(episode.title);
                loadImage(episode.cover, holder.coverImage, R.drawable.placeholder_horizontal);
                holder.playingView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                row = holder.playlistRow;
            }
            case 26 -> {
                SeasonViewHolder holder = (SeasonViewHolder) rawHolder;
                holder.seasonName.setText(((SeasonItem) source.get(position)).name);
                // Seasons have no marker view, so the row's selected state below is their only
                // highlight.
                row = holder.seasonRow;
            }
            default -> {
                DnsViewHolder holder = (DnsViewHolder) rawHolder;
                holder.dnsText.setText(((DnsItem) source.get(position)).name);
                // With selectedPosition 2 and selectionEnabled false, row 2 shows no tick and is
                // not marked selected.
                selected = selectionEnabled && selected;
                // GONE here, unlike the other modes, so an unticked server row takes no room for
                // the tick.
                holder.tickImage.setVisibility(selected ? View.VISIBLE : View.GONE);
                row = holder.dnsListLayout;
            }
        }
        // Lets a state-based background on the row draw the highlight for every mode.
        row.setSelected(selected);
        // Replaces the previous listener on a recycled row; the holder, not the item, goes to the
        // handler.
        row.setOnClickListener(new DispatchClickListener(mode, this, rawHolder));
    }

    private static void bindChannel(StreamItem channel, ImageView logo, TextView name) {
        name.setText(channel.name);
        loadImage(channel.iconUrl, logo, R.drawable.placeholder_live);
    }

    private static void loadImage(String url, ImageView view, int placeholder) {
        // A null or empty address skips the request and shows the placeholder at once.
        if (url != null && !url.isEmpty()) {
            oe.g0_2 request = oe.a0_2.d().e(url);
            request.h(placeholder);
            request.d(placeholder);
            request.f(view, null);
        } else {
            view.setImageResource(placeholder);
        }
    }
}
