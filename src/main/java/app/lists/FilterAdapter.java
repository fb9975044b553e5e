package app.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.nemosofts.utils.DeviceUtils;

import java.util.ArrayList;

import app.listeners.ItemClickListener;
import app.models.StreamItem;

import store.cood.istar.R;

/**
 * The channel grid of the filter screens (FilterActivity, FilterPlaylistActivity), filled a page
 * at a time: logo and name cards sized like the live TV grid. A tap hands the card's position to
 * listener, which returns that channel to the screen that asked.
 */
public final class FilterAdapter extends e5.i0_2 {

    public final ArrayList items;
    public final ItemClickListener listener;
    public final int columnWidth;

    public FilterAdapter(Context context, ArrayList items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        this.columnWidth = DeviceUtils.getColumnWidth(context, DeviceUtils.isTvBox(context) ? 8 : 7, 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public e5.g1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveCardHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_list_live, parent, false), columnWidth);
    }

    @Override
    public void onBindViewHolder(e5.g1_2 rawHolder, int position) {
        LiveCardHolder holder = (LiveCardHolder) rawHolder;
        StreamItem item = (StreamItem) items.get(position);
        holder.titleView.setText(item.name);
        holder.titleView.setVisibility(item.name.isEmpty() ? View.GONE : View.VISIBLE);
        holder.starLayout.setVisibility(View.GONE);
        if (item.iconUrl != null && !item.iconUrl.isEmpty()) {
            oe.g0_2 request = oe.a0_2.d().e(item.iconUrl);
            request.h(R.drawable.placeholder_live);
            request.d(R.drawable.placeholder_live);
            request.f(holder.posterView, null);
        } else {
            holder.posterView.setImageResource(R.drawable.placeholder_live);
        }
        holder.cardView.setOnClickListener(v -> listener.onItemClick(holder.b()));
    }
}
