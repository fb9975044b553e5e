package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import app.lists.CategoryViewHolder;
import app.lists.ItemSelectListener;
import model.CategoryItem;

import store.cood.istar.R;

/**
 * The folder list of the local storage screen: one row per folder that holds videos, the row at
 * selectedIndex drawn in the selection colour. A tap hands the row's position to the listener,
 * which shows that folder's videos and moves the selection with {@link #select(int)}.
 */
public final class FolderAdapter extends e5.i0_2 {

    public final Context context;
    public final List<CategoryItem> items;
    public final ItemSelectListener listener;
    public int selectedIndex;

    public FolderAdapter(Context context, List<CategoryItem> items, ItemSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /** Moves the highlight to position. */
    public void select(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public e5.g1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_radio_category, parent, false));
    }

    @Override
    public void onBindViewHolder(e5.g1_2 rawHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) rawHolder;
        holder.nameText.setText(items.get(position).name);
        holder.nameText.setTextColor(context.getColor(position == selectedIndex ? R.color.color_select : R.color.white));
        holder.categoryRow.setOnClickListener(v -> {
            if (holder.b() != -1) {
                listener.onItemSelected(holder.b());
            }
        });
    }
}
