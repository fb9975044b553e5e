/*
 * Keeps the round logo image and the card view of a radio station cell. RadioAdapter sizes both to
 * a square on each bind and puts the click listener on the card.
 */
package app.lists;

import android.view.View;

import androidx.nemosofts.material.ImageViewRound;
import androidx.recyclerview.widget.RecyclerView;

import store.cood.istar.R;

public final class RadioViewHolder extends e5.g1_2 {

    public final ImageViewRound logoImage;
    public final View cardView;

    public RadioViewHolder(View view) {
        super(view);
        logoImage = view.findViewById(R.id.iv_radio_list);
        cardView = view.findViewById(R.id.fd_radio_card);
    }
}
