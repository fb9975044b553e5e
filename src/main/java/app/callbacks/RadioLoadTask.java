/*
 * Loads radio data for RadioActivity in two chained steps, with the mode fixed at construction.
 * Mode 0 fetches categories in the background. On the main thread it then keeps those whose ids a
 * helper query returns, sets the filter flag, fixes the selected category and, unless the activity
 * is finishing, starts a mode-1 task. Mode 1 fetches stations, narrowed to the selected category
 * when filtering is on, and replaces the activity's list. Results travel through the task's own
 * items list.
 */
package app.callbacks;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import adapter.CategoryAdapter;
import model.CategoryItem;
import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.utils.helper.QueryTask;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import util.BackgroundTask;
import util.RandomHolder;

/**
 * Background load task for the Radio activity.
 *
 * Mode 0 — loads the live categories and keeps the ones whose ids the helper returns.
 * Mode 1 — loads the stations, only those of the selected category while a filter is active.
 */
public final class RadioLoadTask
        extends BackgroundTask {
    
    public final int mode;
    public final RadioActivity activity;
    public final ArrayList items;
    
    public RadioLoadTask(RadioActivity activity, int mode) {
        super(0);
        this.mode = mode;
        this.activity = activity;
        this.items = new ArrayList<>();
    }
    
    @Override
    public String runInBackground() {
        switch (mode) {
            case 0:
                // If loadList throws, "0" is returned and items stays empty.
                try {
                    items.addAll(activity.connectivityHelper.loadList(
                            "json_live_cat",
                            activity.prefs.getPref("filter_live")
                    ));
                } catch (Exception e) {
                    return "0";
                }
                break;
            
            default:
                try {
                    ConnectivityHelper helper = activity.connectivityHelper;
                    ArrayList list = new ArrayList<>();
                    // The category query runs only with filtering on and a real id. A null, empty
                    // or "0" id falls back to the same unfiltered query the non-filter path uses.
                    if (activity.filterEnabled) {
                        String categoryId = activity.selectedCategory;
                        if (categoryId != null && !categoryId.isEmpty() && !"0".equals(categoryId)) {
                            try {
                                // Query failures are swallowed, so the task still returns "1" with
                                // list holding whatever the query added, possibly nothing.
                                helper.execute(new QueryTask(3, categoryId, list));
                            } catch (Exception e) {
                                Random random = RandomHolder.random;
                            }
                        } else {
                            try {
                                helper.execute(new QueryTask(4, list));
                            } catch (Exception e) {
                                Random random = RandomHolder.random;
                            }
                        }
                    } else {
                        try {
                            helper.execute(new QueryTask(4, list));
                        } catch (Exception e) {
                            Random random = RandomHolder.random;
                        }
                    }
                    items.addAll(list);
                } catch (Exception e) {
                    return "0";
                }
                break;
        }
        // onPostExecute never reads this string; both of its branches decide from items alone.
        return "1";
    }
    
    @Override
    public void onPreExecute() {
        switch (mode) {
            case 0:
                activity.progressDialog.show();
                break;
            default:
                activity.progressDialog.show();
                break;
        }
    }
    
    @Override
    public void onPostExecute(Object result) {
        switch (mode) {
            case 0: {
                // A finishing activity returns here, before the dialog is dismissed or any state
                // changes.
                if (activity.isFinishing()) return;
                activity.progressDialog.dismiss();
                activity.filteredCategories.clear();
                
                if (!items.isEmpty()) {
                    // Keep only the categories whose ids the helper returns
                    ConnectivityHelper helper = activity.connectivityHelper;
                    ArrayList<String> cats = new ArrayList<>();
                    HashSet<String> types = new HashSet<>();
                    try {
                        // If this query throws, cats stays empty, so no category is kept and
                        // filtering is turned off below.
                        helper.execute(new QueryTask(
                                23,
                                types,
                                cats
                        ));
                    } catch (Exception ignored) {
                        Random random = RandomHolder.random;
                    }
                    
                    // The ids go into a set for lookups, while the loop keeps items in their
                    // original order. For example, items with ids 3, 5 and 8, with cats holding 8
                    // and 3, keep 3 and then 8.
                    Set<String> allowedSet = new HashSet<>(cats);
                    for (Object obj : items) {
                        CategoryItem cat = (CategoryItem) obj;
                        if (allowedSet.contains(cat.id)) {
                            activity.filteredCategories.add(cat);
                        }
                    }
                }
                
                // No allowed categories means no filter
                activity.filterEnabled = !activity.filteredCategories.isEmpty();
                
                // With no categories kept, the selection is reset to "0", which the mode-1 task
                // treats as no filter; filterEnabled is also false here.
                if (activity.filteredCategories.isEmpty()) {
                    activity.selectedCategory = "0";
                    activity.categoryView.setVisibility(View.GONE);
                    new RadioLoadTask(activity, 1).execute();
                } else {
                    activity.categoryView.setVisibility(View.VISIBLE);
                    
                    // A stale selection is replaced by the first kept id. For example, with kept
                    // ids 5 and 9 and a selection of "7", indexOfCategory returns -1 and the
                    // selection becomes "5".
                    if (activity.selectedCategory.equals("0")
                            || activity.indexOfCategory(activity.selectedCategory) == -1) {
                        activity.selectedCategory =
                                ((CategoryItem) activity.filteredCategories.get(0)).id;
                    }
                    
                    // The adapter is created only once, from the activity's filteredCategories
                    // list. Later runs refill that list and only notify the adapter.
                    if (activity.adapter == null) {
                        ArrayList<CategoryItem> catsTmp = activity.filteredCategories;
                        RadioSelectionCallback l =
                                new RadioSelectionCallback(activity);
                        activity.adapter = new CategoryAdapter(activity, catsTmp, l);
                        activity.categoryView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                    
                    int tempCatPos = activity.indexOfCategory(activity.selectedCategory);
                    // If indexOfCategory still returns -1, row 0 is highlighted, so selectedIndex
                    // is never negative.
                    activity.adapter.selectedIndex = tempCatPos == -1 ? 0 : tempCatPos;
                    activity.adapter.notifyDataSetChanged();
                    
                    new RadioLoadTask(activity, 1).execute();
                }
                break;
            }
            default:
                if (activity.isFinishing()) return;
                activity.progressDialog.dismiss();
                // Both branches clear the list and refresh it. An empty result therefore empties
                // the visible list rather than keeping the old stations.
                if (items.isEmpty()) {
                    activity.selectedItems.clear();
                    RadioActivity.refreshItems(activity);
                } else {
                    activity.selectedItems.clear();
                    activity.selectedItems.addAll(items);
                    RadioActivity.refreshItems(activity);
                }
                break;
        }
    }
}
