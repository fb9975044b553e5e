/*
 * Holder whose three view fields start as null; HomeListAdapter assigns them with findViewById
 * right after making it.
 */
package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MenuViewHolder extends e5.g1_2 {
    public RelativeLayout layout;
    public TextView titleText;
    public ImageView iconView;

    public MenuViewHolder(View v) {
        super(v);
    }
}
