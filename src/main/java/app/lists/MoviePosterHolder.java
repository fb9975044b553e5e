/*
 * Caches the views of a poster card: the card container, two rounded poster images, the star badge
 * with its rating text, and the title. The lookups run once when the holder is created, so binding
 * code uses the fields directly; any id missing from the inflated layout leaves its field null.
 */
package app.lists;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageViewRound;

import recycler.ItemHolder;

import store.cood.istar.R;

public final class MoviePosterHolder extends ItemHolder {

    public final ImageViewRound moviePoster;
    public final View movieCard;
    public final LinearLayout starContainer;
    public final TextView movieRating;
    public final TextView movieTitle;
    public final ImageViewRound homePoster;

    public MoviePosterHolder(View itemView) {
        super(itemView);
        movieCard = itemView.findViewById(R.id.fd_movie_card);
        moviePoster  = itemView.findViewById(R.id.iv_movie);
        homePoster  = itemView.findViewById(R.id.iv_home_post);
        movieTitle  = itemView.findViewById(R.id.tv_movie_title);
        starContainer  = itemView.findViewById(R.id.ll_card_star);
        movieRating  = itemView.findViewById(R.id.tv_movie_rating);
    }
}
