/*
 * Binds each CategoryItem of the shared list to a row inflated from row_radio_category. The row
 * shows the item's name, coloured by comparing its position with selectedIndex. It also gets an
 * ActionClickListener holding this adapter, the item and the holder, which lets the click code
 * reach the activity and listener fields below.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.callbacks.RadioSelectionCallback;
import app.lists.ActionClickListener;
import app.lists.CategoryViewHolder;
import lantevik.welmetro.activity.RadioActivity;
import model.CategoryItem;

import store.cood.istar.R;

/**
 * The radio screen's category bar. The row at selectedIndex is drawn in the selection colour; a
 * tap (ActionClickListener action 2) loads that category's stations and moves the selection.
 */
public final class CategoryAdapter extends e5.i0_2 {

    public final RadioActivity activity;
    public final ArrayList<CategoryItem> items;
    public final RadioSelectionCallback listener;
    /**
     * Starts at 0, so the first category is highlighted until this value is changed.
     */
    public int selectedIndex;

    public CategoryAdapter(RadioActivity activity, ArrayList<CategoryItem> items, RadioSelectionCallback listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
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
        CategoryItem item = items.get(position);
        holder.nameText.setText(item.name);
        // The colour is chosen on every bind, so once selectedIndex changes a row shows the new
        // highlight only after it is bound again.
        holder.nameText.setTextColor(activity.getColor(position == selectedIndex ? R.color.color_select : R.color.white));
        holder.categoryRow.setOnClickListener(new ActionClickListener(this, item, holder, 2));
    }
}
