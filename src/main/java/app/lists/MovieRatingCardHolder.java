/*
 * Caches the card, poster, star badge, rating text and title of a row_list_movie item for
 * ContentAdapter kind 1. On each bind, that kind sizes the card, toggles the title and badge, and
 * loads the poster into these fields.
 */
package app.lists;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageViewRound;

import recycler.ItemHolder;

import store.cood.istar.R;

public final class MovieRatingCardHolder extends ItemHolder {

    public final ImageViewRound moviePoster;
    public final View movieCard;
    public final LinearLayout starContainer;
    public final TextView movieRating;
    public final TextView movieTitle;

    public MovieRatingCardHolder(View itemView) {
        super(itemView);
        movieCard = itemView.findViewById(R.id.fd_movie_card);
        moviePoster  = itemView.findViewById(R.id.iv_movie);
        starContainer  = itemView.findViewById(R.id.ll_card_star);
        movieRating  = itemView.findViewById(R.id.tv_movie_rating);
        movieTitle  = itemView.findViewById(R.id.tv_movie_title);
    }
}
