package app.lists;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import store.cood.istar.R;

/**
 * A cast member's name chip on the movie details screen (MenuAdapter mode 1).
 */
public final class CastViewHolder extends e5.g1_2 {
    public final TextView nameText;
    public final LinearLayout castLayout;

    public CastViewHolder(View v) {
        super(v);
        nameText = v.findViewById(R.id.tv_cast_name);
        castLayout = v.findViewById(R.id.ll_cast);
    }
}
