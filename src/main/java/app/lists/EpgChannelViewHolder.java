/*
 * Keeps the logo, name, live marker and row layout of a channel in the EPG timeline list.
 * MultiModeAdapter shows the marker and sets the row selected for the chosen channel.
 */
package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import store.cood.istar.R;

public final class EpgChannelViewHolder extends e5.g1_2 {

    public final ImageView logoImage;
    public final TextView nameText;
    public final View liveView;
    public final RelativeLayout epgRow;

    public EpgChannelViewHolder(View view) {
        super(view);
        logoImage = view.findViewById(R.id.iv_live_logo);
        nameText  = view.findViewById(R.id.tv_live_name);
        liveView  = view.findViewById(R.id.vw_live);
        epgRow    = view.findViewById(R.id.rl_epg_live);
    }
}
