package app.lists;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.items.DeviceUser;
import model.CategoryItem;
import model.VideoItem;
import models.MovieItem;
import models.ShowItem;

import store.cood.istar.R;

/**
 * One adapter for five lists, fixed by mode. 1 and 4 are a home's rows of movie and of series
 * categories (callback is the home's ListCallback, cards holds each row's items; a card opens its
 * details, DispatchClickListener 6 and 7, and "see all" the category, CategoryClickListener). 0 is the category filter screen's checkbox list
 * (callback is the screen's ScreenCallback; a tap toggles the category, ActionClickListener action 0). 2 is
 * the local storage screen's video grid (callback is its LocalStorageCallbacks; a tap plays the
 * video, MenuClickListener mode 4). 3 is the device accounts of the device sign-in screen
 * (callback is its MultiEventHandler; a tap signs in, ItemClickListener type 1). allItems is the
 * list given at construction, which items starts as.
 */
public final class DeviceAdapter extends e5.i0_2 {

    public final Context context;
    public List items;
    public final List allItems;
    public final Object callback;
    public final int mode;
    /** Modes 1 and 4: the cards of each row, in the order of items. */
    public List<? extends List> cards;

    public DeviceAdapter(Context context, List items, Object callback, int mode) {
        this.context = context;
        this.items = items;
        this.allItems = items;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public e5.g1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return switch (mode) {
            case 0 -> new CheckboxViewHolder(inflater.inflate(R.layout.row_checkbox, parent, false));
            case 2 -> new ThumbViewHolder(inflater.inflate(R.layout.row_thumb, parent, false));
            case 1, 4 -> new CategoryHolder(inflater.inflate(R.layout.row_home_category, parent, false));
            default -> new UserNameHolder(inflater.inflate(R.layout.row_users_name, parent, false));
        };
    }

    @Override
    public void onBindViewHolder(e5.g1_2 rawHolder, int position) {
        switch (mode) {
            case 0 -> {
                CheckboxViewHolder holder = (CheckboxViewHolder) rawHolder;
                CategoryItem category = (CategoryItem) items.get(position);
                holder.nameText.setText(category.name);
                holder.checkImage.setImageResource(category.selected ? R.drawable.ic_checkbox : R.drawable.ic_checkbox_blank);
                holder.checkRow.setOnClickListener(new ActionClickListener(this, category, holder, 0));
            }
            case 2 -> {
                ThumbViewHolder holder = (ThumbViewHolder) rawHolder;
                // A file the platform cannot read a frame from keeps the video icon.
                Bitmap frame = ThumbnailUtils.createVideoThumbnail(((VideoItem) items.get(position)).url,
                        MediaStore.Images.Thumbnails.MINI_KIND);
                if (frame != null) {
                    holder.thumb.setImageBitmap(frame);
                } else {
                    holder.thumb.setImageResource(R.drawable.ic_movie);
                }
                holder.itemRoot.setOnClickListener(new MenuClickListener(this, position, 4));
            }
            case 1, 4 -> {
                CategoryHolder holder = (CategoryHolder) rawHolder;
                holder.titleText.setText(((CategoryItem) items.get(position)).name);
                holder.seeAllView.setOnClickListener(new CategoryClickListener(this, holder, mode == 1 ? 0 : 1));
                holder.cardList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                AdapterListenerPair pair = new AdapterListenerPair(this, holder);
                holder.cardList.setAdapter(mode == 1
                        ? new HomeListAdapter(context, (ArrayList<MovieItem>) cards.get(position), pair)
                        : new HomeListAdapter(context, (ArrayList<ShowItem>) cards.get(position), pair, (byte) 0));
            }
            default -> {
                UserNameHolder holder = (UserNameHolder) rawHolder;
                holder.userName.setText(((DeviceUser) items.get(position)).userName);
                holder.userListContainer.setOnClickListener(new ItemClickListener(this, holder, position, 1));
            }
        }
    }
}
