/*
 * Looks up a season item's name label and row layout once, when the holder is created, so binding
 * code can fill them in directly.
 */
package app.lists;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import store.cood.istar.R;

public final class SeasonViewHolder extends e5.g1_2 {

    public final TextView seasonName;
    public final RelativeLayout seasonRow;

    public SeasonViewHolder(View itemView) {
        super(itemView);
        seasonName = itemView.findViewById(R.id.tv_season_name);
        seasonRow  = itemView.findViewById(R.id.rl_season);
    }
}
