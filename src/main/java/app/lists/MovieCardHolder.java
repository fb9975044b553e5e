/*
 * Caches the card, poster, rating and title views of a row_list_movie item, looked up once by id
 * so that each ContentAdapter kind 0 bind reuses them; that kind writes the folder item count into
 * the rating view.
 */
package app.lists;

import android.view.View;
import android.widget.TextView;

import androidx.nemosofts.material.ImageViewRound;

import recycler.ItemHolder;

import store.cood.istar.R;

public final class MovieCardHolder extends ItemHolder {

    public final View movieCard;
    public final ImageViewRound moviePoster;
    public final TextView movieRating;
    public final TextView movieTitle;

    public MovieCardHolder(View itemView) {
        super(itemView);
        movieCard = itemView.findViewById(R.id.fd_movie_card);
        moviePoster  = itemView.findViewById(R.id.iv_movie);
        movieRating  = itemView.findViewById(R.id.tv_movie_rating);
        movieTitle  = itemView.findViewById(R.id.tv_movie_title);
    }
}
