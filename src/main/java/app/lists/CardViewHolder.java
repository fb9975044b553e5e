/*
 * Holder with a container, a logo and two text views; the constructor assigns none of them, so
 * they stay null until other code sets them.
 */
package app.lists;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.material.ImageViewRound;

public final class CardViewHolder extends e5.g1_2 {
    public LinearLayout container;
    public ImageViewRound logoImage;
    public TextView titleText, subtitleText;

    public CardViewHolder(@NonNull final View v) {
        super(v);
    }
}
