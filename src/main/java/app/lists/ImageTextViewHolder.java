/*
 * Holds a logo and title for a row. The constructor looks up neither view, so other code must set
 * both fields before use.
 */
package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public ImageView logoImage;
    public TextView titleText;


    public ImageTextViewHolder(View itemView) {
        super(itemView);
    }
}
