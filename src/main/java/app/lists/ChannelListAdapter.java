/*
 * Binds a RecyclerView list in one of two modes picked by the constructor. Mode 0 shows live
 * channels as square poster cards, with their size worked out once from the device's column width.
 * Mode 1 shows duration options as radio buttons and marks the one whose value equals the current
 * choice. Each bind attaches a DispatchClickListener that carries this adapter and the holder, so
 * clicks are handled elsewhere.
 */
package app.lists;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.nemosofts.material.ImageViewRound;
import androidx.nemosofts.utils.DeviceUtils;

import app.callbacks.DispatchClickListener;

import app.models.DurationOption;
import app.models.StreamItem;

import store.cood.istar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor fixes the mode. Mode 0 is a grid of live channel cards, mode 1 a list of
 * duration radio buttons. In mode 1, columnWidth holds the currently chosen value. isTvBox holds
 * the ChannelClickListener in mode 0 and a Boolean in mode 1.
 */
public final class ChannelListAdapter extends e5.i0_2 {

    public final int mode;
    public final List items;
    public int columnWidth;
    public final Object isTvBox;

    public ChannelListAdapter(Context context, List items, ChannelClickListener listener) {
        this.mode = 0;
        this.items = items;
        this.isTvBox = listener;
        // Cards use 8 columns on a TV box and 7 elsewhere; the width is computed once here and
        // used for both sides of each square card.
        this.columnWidth = DeviceUtils.getColumnWidth(context, DeviceUtils.isTvBox(context) ? 8 : 7, 0);
        // Stable ids are turned on, and getItemId in mode 0 returns the row's position, so an
        // item's id is its index.
        setHasStableIds(true);
    }

    public ChannelListAdapter(Context context, ArrayList items, int columnWidth) {
        this.mode = 1;
        this.items = items;
        this.columnWidth = columnWidth;
        this.isTvBox = DeviceUtils.isTvBox(context);
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0: return items.size();
            default: return ((ArrayList) items).size();
        }
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            case 0: return position;
            // Mode 1 does not override ids and leaves them to the base adapter.
            default: return super.getItemId(position);
        }
    }

    @Override
    public e5.g1_2 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate;
        switch (mode) {
            case 0: {
                inflate = p4.q_2.e(viewGroup, R.layout.row_list_live, viewGroup, false);
                return new LiveCardHolder(inflate, columnWidth);
            }
            default: {
                inflate = p4.q_2.e(viewGroup, R.layout.row_radio_button, viewGroup, false);
                return new RadioButtonViewHolder(inflate);
            }
        }
    }

    @Override
    public void onBindViewHolder(e5.g1_2 holder, final int position) {
        int mode = this.mode;
        List items = this.items;
        switch (mode) {
            case 0: {
                LiveCardHolder viewHolder = (LiveCardHolder) holder;
                StreamItem item = (StreamItem) items.get(position);

                // An empty name hides the title, so a card without a name shows only its logo.
                if (item.name.isEmpty()) {
                    viewHolder.titleView.setVisibility(View.GONE);
                } else {
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                    viewHolder.titleView.setText(item.name);
                }

                final ImageViewRound img = viewHolder.posterView;
                // Live cards never show the star rating row.
                viewHolder.starLayout.setVisibility(View.GONE);

                try {
                    final String logoPath = item.iconUrl;
                    // A null or empty iconUrl shows the live placeholder straight away; if
                    // building the image request throws, the catch shows the same placeholder.
                    if (logoPath != null && !logoPath.isEmpty()) {
                        oe.g0_2 request = oe.a0_2.d().e(logoPath);
                        Bitmap.Config config = Bitmap.Config.RGB_565;
                        request.b();
                        request.c = true;
                        request.h(R.drawable.placeholder_live);
                        request.d(R.drawable.placeholder_live);
                        request.f(img, null);
                    } else {
                        img.setImageResource(R.drawable.placeholder_live);
                    }
                } catch (Exception e) {
                    img.setImageResource(R.drawable.placeholder_live);
                }
                viewHolder.cardView.setOnClickListener(new DispatchClickListener(10, this, viewHolder));
                return;
            }
            default: {
                RadioButtonViewHolder viewHolder = (RadioButtonViewHolder) holder;
                DurationOption item = (DurationOption) ((ArrayList) items).get(position);
                viewHolder.radioButton.setText(item.title);
                RadioButton rb = viewHolder.radioButton;
                // In mode 1, columnWidth holds the chosen value, so only the matching row is
                // checked; for example, with columnWidth 30 and options 15, 30 and 60, only the 30
                // row is checked.
                rb.setChecked(columnWidth == item.value);
                // Only on a TV box does the checked row also ask for focus.
                if (Boolean.TRUE.equals((Boolean) isTvBox) && columnWidth == item.value) {
                    rb.requestFocus();
                }
                rb.setOnClickListener(new DispatchClickListener(25, this, viewHolder));
                return;
            }
        }
    }
}
