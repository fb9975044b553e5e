/*
 * Holds the views of a row_list_movie_banner row used by HomeListAdapter's series mode: the card,
 * two poster images, the title, the star row and its rating label, all found by id in the
 * constructor.
 */
package app.lists;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageViewRound;

import store.cood.istar.R;

public final class MovieBannerViewHolder extends e5.g1_2 {
    public final View card;
    public final ImageViewRound poster, homePoster;
    public final TextView titleText;
    /**
     * HomeListAdapter hides this layout when the rating is exactly "0" and shows it otherwise.
     */
    public final LinearLayout starLayout;
    public final TextView ratingText;

    public MovieBannerViewHolder(View v) {
        super(v);
        card = v.findViewById(R.id.fd_movie_card);
        poster = v.findViewById(R.id.iv_movie);
        homePoster = v.findViewById(R.id.iv_home_post);
        titleText = v.findViewById(R.id.tv_movie_title);
        starLayout = v.findViewById(R.id.ll_card_star);
        ratingText = v.findViewById(R.id.tv_movie_rating);
    }
}
