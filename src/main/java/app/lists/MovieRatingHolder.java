/*
 * Holds a movie card's views, giving the poster and card the same given width and height, which
 * need not be equal, plus the rating and title text.
 */
package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageViewRound;

import store.cood.istar.R;

public final class MovieRatingHolder extends recycler.ItemHolder {
    public final LinearLayout starLayout;
    public final View cardView;
    public final ImageViewRound posterView;
    public final TextView ratingView;
    public final TextView titleView;

    public MovieRatingHolder(View v, int columnWidth, int columnHeight) {
        super(v);
        starLayout = v.findViewById(R.id.ll_card_star);
        cardView = v.findViewById(R.id.fd_movie_card);

        posterView = v.findViewById(R.id.iv_movie);
        // Both views share one width-by-height params object, and the poster crops its image to
        // fill that box.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                columnWidth,
                columnHeight
        );
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        posterView.setLayoutParams(param);
        cardView.setLayoutParams(param);

        ratingView = v.findViewById(R.id.tv_movie_rating);
        titleView = v.findViewById(R.id.tv_movie_title);
    }
}
