/*
 * Used for mode 1 rows of MixedAdapter. It looks up the name text, URL text, round colour
 * background and tap layout by id in the given view once, when the holder is built.
 */
package app.lists;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.material.ImageViewRound;

import store.cood.istar.R;

public final class UrlViewHolder extends e5.g1_2{
    public final TextView nameText;
    public final TextView urlText;
    public final ImageViewRound colorBackground;
    public final LinearLayout itemLayout;

    public UrlViewHolder(@NonNull final View v) {
        super(v);
        nameText = v.findViewById(R.id.tv_any_name);
        urlText = v.findViewById(R.id.tv_video_url);
        colorBackground = v.findViewById(R.id.iv_color_bg);
        itemLayout = v.findViewById(R.id.ll_single_list);
    }
}
