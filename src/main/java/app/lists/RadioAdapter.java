/*
 * Shows radio stations as a grid of square logo cards. The side of each card is a column width
 * computed once in the constructor, from 8 columns on a TV box and 6 elsewhere. Each bind sizes
 * the card and image, loads the station icon or shows a placeholder color, and sends card clicks
 * to a DispatchClickListener with tag 24, this adapter and the holder.
 */
package app.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DispatchClickListener;
import app.callbacks.RadioClickListener;
import app.models.StreamItem;
import util.RandomHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lantevik.welmetro.activity.RadioActivity;

import store.cood.istar.R;

public final class RadioAdapter extends RecyclerView.Adapter {

    public final List<StreamItem> items;
    public final RadioClickListener callback;
    public final int columnWidth;
    public final boolean isTv;

    public RadioAdapter(RadioActivity context, ArrayList<StreamItem> items, RadioClickListener callback) {
        this.items = items;
        this.callback = callback;

        isTv = androidx.nemosofts.utils.DeviceUtils.isTvBox(context);

        // The column count fixes the card side; getColumnWidth is given 8 or 6 columns and 0 as
        // its third argument.
        int columnCount = isTv ? 8 : 6;
        columnWidth = androidx.nemosofts.utils.DeviceUtils.getColumnWidth(context, columnCount, 0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_radio, parent, false);
        return new RadioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        RadioViewHolder holder = (RadioViewHolder) viewHolder;
        StreamItem item = items.get(position);

        holder.logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image and card get new square layout params on every bind. For example, a
        // columnWidth of 160 gives 160 by 160 cells.
        holder.logoImage.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));
        holder.cardView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));

        try {
            String url = item.iconUrl;
            if (url != null && !url.isEmpty()) {
                oe.g0_2 request = oe.a0_2.d().e(url);
                // w and h are columnWidth on a TV and a fixed 300 elsewhere, whatever the cell
                // size, and are passed together to the request.
                int w = isTv ? columnWidth : 300;
                int h = isTv ? columnWidth : 300;
                request.b.a(w, h);
                request.a();
                request.c = true;
                request.h(R.color.bg_color_load);
                request.d(R.color.bg_color_load);
                request.f(holder.logoImage, null);
            } else {
                // Without a URL, the logo is set to the loading color resource. Exceptions from
                // the load code are caught, so the card still gets its click listener.
                holder.logoImage.setImageResource(R.color.bg_color_load);
            }
        } catch (Exception e) {
            Random random = RandomHolder.random;
        }

        holder.cardView.setOnClickListener(new DispatchClickListener(24, this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
