package app.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.decoder.mpegh.ScreenCallback;

import java.util.ArrayList;

import app.items.GalleryItem;

import lantevik.welmetro.activity.GalleryActivity;
import store.cood.istar.R;

/**
 * The image grid of the gallery screen: each card shows one of the title's images; a tap
 * (ActionClickListener3 action 1) opens it full size in the wallpaper dialog. callback's screen is
 * the gallery screen.
 */
public final class GalleryAdapter extends e5.i0_2 {

    public final ArrayList<GalleryItem> items;
    public final ScreenCallback callback;

    public GalleryAdapter(ArrayList<GalleryItem> items, ScreenCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public e5.g1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery, parent, false);
        RoundImageViewHolder holder = new RoundImageViewHolder(view);
        holder.image = view.findViewById(R.id.iv_gallery);
        holder.layout = view.findViewById(R.id.rl_gallery);
        return holder;
    }

    @Override
    public void onBindViewHolder(e5.g1_2 rawHolder, int position) {
        RoundImageViewHolder holder = (RoundImageViewHolder) rawHolder;
        // Paths are relative to the same image server the full-size dialog uses.
        oe.g0_2 request = oe.a0_2.d().e(GalleryActivity.tmdbImageUrl + items.get(position).path);
        request.h(R.drawable.bg_card_item_load);
        request.d(R.drawable.bg_card_item_load);
        request.f(holder.image, null);
        holder.layout.setOnClickListener(new ActionClickListener3(1, this, holder));
    }
}
