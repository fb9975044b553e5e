package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Its constructor sets none of the three view fields, so they stay null until other code assigns
 * them.
 */
public final class SimpleViewHolder extends e5.g1_2 {
    public RelativeLayout container;
    public TextView titleView;
    public ImageView imageView;

    public SimpleViewHolder(View v) {
        super(v);
    }
}
