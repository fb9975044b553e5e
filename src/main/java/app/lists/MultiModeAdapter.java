/*
 * Serves two lists from one class, chosen by which constructor runs. Mode 1 lists settings labels
 * and marks the selected one; mode 0 lists EPG channels with a logo, name and live marker. The
 * shared fields hold different things in each mode, so every method casts them by mode, and a read
 * under the wrong mode throws ClassCastException. selectedPosition starts at 0, so the first row
 * begins highlighted in both modes.
 */
package app.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DispatchClickListener;
import app.callbacks.EpgChannelCallback;
import app.models.StreamItem;
import util.RandomHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import store.cood.istar.R;

public final class MultiModeAdapter extends RecyclerView.Adapter {

    public final int mode;
    public final Object data;
    public final Object context;
    public final Object options;

    public int selectedPosition = 0;

    /** Constructor for the settings list mode */
    public MultiModeAdapter(n4.r_2 context, String[] audioList, float[] speedList) {
        this.mode = 1;
        this.context = context;
        // In this mode data holds the label array, which sets the item count and the row texts.
        this.data = audioList;
        this.options = speedList;
    }

    /** Constructor for EPG mode */
    public MultiModeAdapter(Context context, ArrayList<StreamItem> items, EpgChannelCallback listener) {
        this.mode = 0;
        // In this mode data holds the Context used for text colors, options holds the channel list
        // and context holds the click callback.
        this.data = context;
        this.options = items;
        this.context = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mode == 1) {
            View v = LayoutInflater.from(((n4.r_2) context).getContext())
                    .inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
            return new n4.o_2(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_epg_timeline_channel, parent, false);
            return new EpgChannelViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mode == 1) {
            n4.o_2 vh = (n4.o_2) holder;
            String[] audioList = (String[]) data;
            if (position < audioList.length) {
                vh.u.setText(audioList[position]);
            }

            // The selected state and marker visibility are set on every bind, even when no label
            // was set above, because holders are recycled.
            if (position == selectedPosition) {
                vh.itemView.setSelected(true);
                vh.v.setVisibility(View.VISIBLE);
            } else {
                vh.itemView.setSelected(false);
                vh.v.setVisibility(View.INVISIBLE);
            }

            // Each bind attaches a new MenuClickListener with this row's position and tag 5.
            vh.itemView.setOnClickListener(new MenuClickListener(this, position, 5));

        } else {
            EpgChannelViewHolder vh = (EpgChannelViewHolder) holder;
            StreamItem item = ((List<StreamItem>) options).get(position);
            vh.nameText.setText(item.name);

            // Logo
            ImageView iv = vh.logoImage;
            String logoUrl = item.iconUrl;
            try {
                // A null or empty logo URL shows the placeholder drawable instead of starting a
                // load. An exception from the load code is caught, so binding continues and the
                // row still gets its click listener.
                if (logoUrl != null && !logoUrl.isEmpty()) {
                    oe.g0_2 request = oe.a0_2.d().e(logoUrl);
                    request.b.a(300, 300);
                    request.a();
                    request.c = true;
                    request.h(R.color.bg_color_load);
                    request.d(R.color.bg_color_load);
                    request.f(iv, null);
                } else {
                    iv.setImageResource(R.drawable.bg_card_item_load);
                }
            } catch (Exception ignored) {
                Random random = RandomHolder.random;
            }

            // A click goes to a DispatchClickListener with this adapter, the item, the holder and
            // tag 16.
            vh.itemView.setOnClickListener(new DispatchClickListener(this, item, vh, 16));

            // The marker, text color and row selection are all set on every bind, because a
            // recycled holder keeps the previous row's state.
            boolean isSelected = position == selectedPosition;
            vh.liveView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

            Context ctx = (Context) data;
            vh.nameText.setTextColor(isSelected
                    ? ctx.getColor(R.color.color_select)
                    : ctx.getColor(R.color.white));
            vh.epgRow.setSelected(isSelected);
        }
    }

    @Override
    public int getItemCount() {
        return (mode == 1) ? ((String[]) data).length : ((List<?>) options).size();
    }
}
