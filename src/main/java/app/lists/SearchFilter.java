package app.lists;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.CategoryItem;

/**
 * Text filter of a category list (CategoryAdapter, kind 1, the only one built): the rows shown
 * become the categories of originalItems whose name contains the typed text, ignoring case; an
 * empty text shows them all again.
 */
public final class SearchFilter extends Filter {

    public final CategoryAdapter adapter;

    public SearchFilter(CategoryAdapter adapter, int kind) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List all = adapter.originalItems;
        List shown = all;
        if (constraint != null && constraint.length() > 0) {
            String text = constraint.toString().toLowerCase(Locale.ROOT);
            shown = new ArrayList<>();
            for (Object category : all) {
                if (((CategoryItem) category).name.toLowerCase(Locale.ROOT).contains(text)) {
                    shown.add(category);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = shown;
        results.count = shown.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.items = (List) results.values;
        adapter.notifyDataSetChanged();
    }
}
