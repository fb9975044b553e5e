/*
 * Row holder that finds the EPG title, date, active and none labels and the full tab layout by id
 * once, in its constructor, so binding code can use them without looking them up again.
 */
package app.lists;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import store.cood.istar.R;

public final class EpgViewHolder extends e5.g1_2 {
    public final TextView titleText, dateText, activeText, noneText;
    public final RelativeLayout tabLayout;

    public EpgViewHolder(View v) {
        super(v);

        titleText = v.findViewById(R.id.tv_epg_title);
        dateText = v.findViewById(R.id.tv_epg_date);
        activeText = v.findViewById(R.id.tv_active);
        noneText = v.findViewById(R.id.tv_none);
        tabLayout = v.findViewById(R.id.rl_tab_epg_full);
    }
}
