/*
 * Looks up the logo, name text, EPG layout and live marker view by id in the given row view once,
 * at construction.
 */
package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import store.cood.istar.R;

public final class LiveViewHolder extends e5.g1_2 {
    public final ImageView logoImage;
    public final TextView nameText;
    public final RelativeLayout epgLayout;
    public final View liveView;
    public LiveViewHolder(final View view) {
        super(view);
        logoImage = view.findViewById(R.id.iv_live_logo);
        nameText = view.findViewById(R.id.tv_live_name);
        epgLayout = view.findViewById(R.id.rl_epg_live);
        liveView = view.findViewById(R.id.vw_live);
    }
}
