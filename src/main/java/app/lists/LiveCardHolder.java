/*
 * Holds the views of a live channel card and sizes them at creation time, so every card in a grid
 * has the same square size.
 */
package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageViewRound;

import store.cood.istar.R;

public final class LiveCardHolder extends e5.g1_2 {
    public final View cardView;
    public final ImageViewRound posterView;
    public final TextView titleView;
    public final LinearLayout starLayout;

    public LiveCardHolder(View v, int columnWidth) {
        super(v);
        cardView = v.findViewById(R.id.fd_movie_card);
        posterView = v.findViewById(R.id.iv_movie);
        titleView = v.findViewById(R.id.tv_movie_title);
        starLayout = v.findViewById(R.id.ll_card_star);

        // One params object gives both poster and card a columnWidth-by-columnWidth square; the
        // poster crops its image to fill it.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                columnWidth,
                columnWidth
        );
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        posterView.setLayoutParams(params1);
        cardView.setLayoutParams(params1);

    }
}
