/*
 * Shows categories as rows that each carry two labels, one for TV boxes and one for other devices,
 * with only one visible. The selected row, tracked by position, is drawn in the select color with
 * the marker for the device kind, and on a TV it can take focus. A click on either label goes to a
 * CategoryRowClickListener with the row's position and item, tagged 0 for the TV label and 1 for
 * the mobile label. Search uses a SearchFilter made lazily on first request.
 */
package app.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.RecyclerView;

import model.CategoryItem;

import java.util.List;

import store.cood.istar.R;

public final class CategoryAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final app.listeners.ItemClickListener listener;
    /**
     * items and originalItems start as the same list object, so until items is reassigned a change
     * to one is seen in both.
     */
    public List items;
    public final List originalItems;
    /**
     * -1 means no row is selected, since no position can match it.
     */
    public int selectedPosition = -1;
    /**
     * When true, binding the selected row on a TV moves focus to its label.
     */
    public Boolean isFocusOnSelect = Boolean.TRUE;
    public SearchFilter filter;
    public final Boolean isTv;

    public CategoryAdapter(Context context, List items, app.listeners.ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.originalItems = items;
        this.listener = listener;
        isTv = DeviceUtils.isTvBox(context);
    }

    /**
     * Creates the filter on the first call and returns the same instance after that.
     */
    public Filter obtainFilter() {
        if (filter == null) {
            filter = new SearchFilter(this ,1);
        }
        return filter ;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
    /**
     * Uses the first item whose id matches. If none matches, selectedPosition keeps its old value
     * but all rows are still redrawn. A null id throws.
     */
    public void selectById(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (id.equals(((CategoryItem) items.get(i)).id)) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
        return new CategoryRowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        CategoryRowViewHolder holder = (CategoryRowViewHolder) viewHolder;
        CategoryItem item = (CategoryItem) items.get(position);

        holder.tvText.setVisibility(Boolean.TRUE.equals(isTv) ? View.VISIBLE : View.GONE);
        holder.mobileText.setVisibility(Boolean.TRUE.equals(isTv) ? View.GONE : View.VISIBLE);
        // An empty name shows as Uncategorized, and a count of zero or more is appended. For
        // example, News with count 12 gives "News (12)"; a negative count is left off.
        String title = item.name.isEmpty() ? "Uncategorized" : item.name;
        if (item.count >= 0) {
            title += " (" + item.count + ")";
        }
        holder.tvText.setText(title);
        holder.tvText.setOnClickListener(new CategoryRowClickListener(this, position, item ,0));

        holder.mobileText.setText(title);
        holder.mobileText.setOnClickListener(new CategoryRowClickListener(this, position, item ,1));
        // Both branches set both colors and both markers, because a recycled holder keeps the
        // state of the row it showed before.
        if (selectedPosition == position) {
            holder.mobileText.setTextColor(context.getColor(R.color.color_select));
            holder.tvText.setTextColor(context.getColor(R.color.color_select));
            if (Boolean.TRUE.equals(isTv)) {
                if (Boolean.TRUE.equals(isFocusOnSelect)) {
                    holder.tvText.requestFocus();
                }
                holder.mobileMarker.setVisibility(View.GONE);
                holder.tvMarker.setVisibility(View.VISIBLE);
            } else {
                holder.mobileMarker.setVisibility(View.VISIBLE);
                holder.tvMarker.setVisibility(View.GONE);
            }
        } else {
            holder.mobileText.setTextColor(context.getColor(R.color.white));
            holder.mobileMarker.setVisibility(View.GONE);
            holder.tvText.setTextColor(context.getColor(R.color.white));
            holder.tvMarker.setVisibility(View.GONE);
        }
    }
}
