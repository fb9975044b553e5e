package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import store.cood.istar.R;

/**
 * An episode row of the video player's episode list (SelectableListAdapter): cover, title and the
 * marker of the episode playing.
 */
public final class PlaylistViewHolder extends e5.g1_2 {
    public final ImageView coverImage;
    public final TextView titleText;
    public final View playingView;
    public final RelativeLayout playlistRow;

    public PlaylistViewHolder(View v) {
        super(v);
        coverImage = v.findViewById(R.id.iv_playlist);
        titleText = v.findViewById(R.id.tv_playlist_title);
        playingView = v.findViewById(R.id.vw_playlist);
        playlistRow = v.findViewById(R.id.rl_playlist);
    }
}
