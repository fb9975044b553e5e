/*
 * Holds the same view set as MovieRatingCardHolder and is used by ContentAdapter kind 2 for
 * MovieItem cards. The lookups run once at construction, and each bind writes the title, rating
 * badge and poster straight into these fields.
 */
package app.lists;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageViewRound;

import recycler.ItemHolder;

import store.cood.istar.R;

public final class MovieStarCardHolder extends ItemHolder {

    public final View movieCard;
    public final ImageViewRound moviePoster;
    public final LinearLayout starContainer;
    public final TextView movieRating;
    public final TextView movieTitle;

    public MovieStarCardHolder(View itemView) {
        super(itemView);
        movieCard = itemView.findViewById(R.id.fd_movie_card);
        moviePoster  = itemView.findViewById(R.id.iv_movie);
        starContainer  = itemView.findViewById(R.id.ll_card_star);
        movieRating  = itemView.findViewById(R.id.tv_movie_rating);
        movieTitle  = itemView.findViewById(R.id.tv_movie_title);
    }
}
