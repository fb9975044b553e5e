/*
 * Shows a list of DownloadItem objects as movie cards, each as wide as a column from DeviceUtils
 * and 1.5 times as tall. The constructor works out these sizes once and keeps the activity, the
 * list and the listener. Each bind fills the title, hides the rating, loads the picture and
 * attaches two listeners. A long press goes to DownloadLongClickListener, which reads activity
 * from this adapter to open a delete dialog. A tap goes to DispatchClickListener with code 15.
 */
package app.lists;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.nemosofts.material.ImageViewRound;
import androidx.nemosofts.utils.DeviceUtils;

import app.callbacks.DispatchClickListener;
import app.models.DownloadItem;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import store.cood.istar.R;
import util.RandomHolder;
import version.ComponentHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class DownloadAdapter extends e5.i0_2 {

    /**
     * Public because DownloadLongClickListener reads it to open the delete dialog.
     */
    public final DownloadActivity activity;
    /**
     * A raw List that holds the same ArrayList passed to the constructor, not a copy. Changes the
     * caller makes to that list show up in getItemCount and in binding, and every element must be
     * a DownloadItem for the cast in onBindViewHolder.
     */
    public final List items;
    public final ComponentHolder listener;

    public final int columnWidth, posterHeight;
    public final DatabaseHelper helper;
    public final Boolean isTvBox;

    public DownloadAdapter(DownloadActivity activity, ArrayList<DownloadItem> items, ComponentHolder listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;

        helper = new DatabaseHelper(activity);
        columnWidth = DeviceUtils.getColumnWidth(activity, 8, 0);
        // Derived once per adapter; for example, a column width of 200 px gives (int) (200 * 1.5)
        // = 300 px.
        posterHeight = (int) (columnWidth * 1.5);
        // Read once, here; binding uses it to choose the two numbers passed with each image
        // request.
        isTvBox = DeviceUtils.isTvBox(activity);
    }

    @Override
    public final e5.g1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType inflates row_list_movie into a MovieCardViewHolder, which is what the
        // cast in onBindViewHolder relies on.
        View view = helpers.BundleHelper.inflate(parent, R.layout.row_list_movie, parent, false);
        return new MovieCardViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(e5.g1_2 holder, int position) {

        final MovieCardViewHolder viewHolder = (MovieCardViewHolder) holder;
        final Boolean isTV = isTvBox;
        DownloadItem download = (DownloadItem) items.get(position);

        viewHolder.titleText.setText(download.getTitle());
        // Downloads show no rating, so the label is hidden on every bind, whatever a reused holder
        // showed before.
        viewHolder.ratingText.setVisibility(View.GONE);

        // Card Poster
        ImageViewRound poster = viewHolder.poster;
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The poster and the card get the same fixed size, so every card in the grid matches.
        poster.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, posterHeight));
        viewHolder.card.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, posterHeight));
        try {
            String image = download.imageUrl;
            // A null or empty URL skips the request and sets bg_card_item_load directly, so the
            // poster does not keep the previous row's picture.
            if (image != null && !image.isEmpty()) {
                oe.g0_2 request = oe.a0_2.d().e(image);
                // On a TV box the numbers follow the grid, for example 200 and 300 for a 200 px
                // column; elsewhere they are always 250 and 350. Boolean.TRUE.equals counts a null
                // flag as false.
                request.b.a(Boolean.TRUE.equals(isTV) ? columnWidth : 250, Boolean.TRUE.equals(isTV) ? posterHeight : 350);
                request.a();
                request.h(R.color.bg_color_load);
                request.d(R.color.bg_color_load);
                request.f(poster, null);
            } else {
                poster.setImageResource(R.drawable.bg_card_item_load);
            }
        } catch (Exception e) {
            Random random = RandomHolder.random;
        }

        // A new listener is made on each bind, so it holds this row's DownloadItem even after the
        // holder is recycled.
        viewHolder.card.setOnLongClickListener(
                new DownloadLongClickListener(this, viewHolder, download)
        );
        // Receives the adapter and holder rather than the item, along with the code 15.
        viewHolder.card.setOnClickListener(
                new DispatchClickListener(15, this, viewHolder)
        );
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so a row's id changes when rows above it are added or
        // removed.
        return position;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
