/*
 * Views of a row_list_movie card, found by id once. DownloadAdapter sets the card's size and
 * listeners, loads the poster, writes the title and hides the rating.
 */
package app.lists;

import android.view.View;
import android.widget.TextView;

import androidx.nemosofts.material.ImageViewRound;

import store.cood.istar.R;

public final class MovieCardViewHolder extends e5.g1_2 {
    public final View card;
    public final ImageViewRound poster;
    public final TextView ratingText, titleText;

    public MovieCardViewHolder(View v) {
        super(v);
        card = v.findViewById(R.id.fd_movie_card);
        poster = v.findViewById(R.id.iv_movie);
        ratingText = v.findViewById(R.id.tv_movie_rating);
        titleText = v.findViewById(R.id.tv_movie_title);
    }
}
