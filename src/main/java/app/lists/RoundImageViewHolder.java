/*
 * Holder with an image field and a layout field that stay null until code outside the constructor
 * assigns them.
 */
package app.lists;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.nemosofts.material.ImageViewRound;

public final class RoundImageViewHolder extends e5.g1_2 {
    public ImageViewRound image;
    public RelativeLayout layout;

    public RoundImageViewHolder(View v) {
        super(v);
    }
}
