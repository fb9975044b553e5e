package app.lists;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import app.items.DeviceUser;
import model.CategoryItem;
import model.VideoItem;

import store.cood.istar.R;

/**
 * One adapter for three lists, fixed by mode. 0 is the category filter screen's checkbox list
 * (callback is the screen's a_2; a tap toggles the category, ActionClickListener action 0). 2 is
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
            default -> {
                UserNameHolder holder = (UserNameHolder) rawHolder;
                holder.userName.setText(((DeviceUser) items.get(position)).userName);
                holder.userListContainer.setOnClickListener(new ItemClickListener(this, holder, position, 1));
            }
        }
    }
}
