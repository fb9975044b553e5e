/*
 * Receives load callbacks for the live-TV screen: kind 0 handles category loading and any other
 * kind handles channel loading. onStart shows a progress dialog for categories, or a loading view
 * for channels only when none are present yet. A category result rebuilds the activity's category
 * list, prepending fixed entries unless the page is a playlist, then installs a new adapter,
 * restores the selection from categoryId and wires up the search box. A channel result is handed
 * to LiveTvActivity.onChannelsLoaded and clears the loading flag. Either result is dropped if the
 * activity is finishing.
 */
package app.callbacks;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Random;

import app.lists.CategoryAdapter;
import handlers.DeleteCallback;
import handlers.SearchActionListener;
import interfaces.CategoryListener;
import interfaces.LiveListener;
import model.CategoryItem;
import lantevik.welmetro.activity.LiveTvActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import util.RandomHolder;

import store.cood.istar.R;

public final class LiveTvCallbackHandler implements CategoryListener, LiveListener {
    public final int kind;
    public final LiveTvActivity activity;

    public LiveTvCallbackHandler(LiveTvActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        switch (kind) {
            case 0:
                activity.progressDialog.show();
                break;
            default:
                if (activity.channels.isEmpty()) {
                    activity.showLoading();
                }
                break;
        }
    }

    @Override
    public final void onItemsLoaded(ArrayList list, String status) {
        switch (kind) {
            case 0:
                // A finishing activity gets no update at all, not even dismissal of the progress
                // dialog.
                if (activity.isFinishing()) {
                    break;
                }

                activity.progressDialog.dismiss();
                // Only status "1" with a non-empty list counts as success; any other status, or an
                // empty list, falls through to setEmpty below.
                if (status.equals("1") && !list.isEmpty()) {
                    if (!activity.categories.isEmpty()) {
                        activity.categories.clear();
                    }

                    // For playlists, the first category's name (not its id) becomes categoryId,
                    // and no fixed entries are added.
                    if (activity.pageType.equals("playlist")) {
                        CategoryItem firstCategory = (CategoryItem) list.get(0);
                        activity.categoryId = firstCategory.name;
                    } else {
                        // On other pages "0" is mapped to "__all__", so the All entry built next
                        // is the one selected.
                        if (activity.categoryId.equals("0")) {
                            activity.categoryId = "__all__";
                        }

                        CategoryItem item = new CategoryItem(
                                "__all__", activity.getString(R.string.all)
                        );

                        // A single helper supplies both the total live count for All and the
                        // per-category counts.
                        ConnectivityHelper helper = new ConnectivityHelper(activity, 0);
                        item.count = helper.getLive().size();

                        activity.categories.add(item);

                        for (Object i : list) {
                            CategoryItem category = (CategoryItem) i;
                            // Counts are written onto the loaded items before those items are
                            // appended after the fixed entries.
                            category.count = helper.getLiveByCategory(category.id).size();
                        }

                        // The resulting order is All, Favourite ("01"), Recently ("02"), Recently
                        // added ("03"), then the loaded categories; for example, "02" ends up at
                        // index 2.
                        activity.categories.add(new CategoryItem("01", activity.getString(R.string.favourite)));
                        activity.categories.add(new CategoryItem("02", activity.getString(R.string.recently)));
                        activity.categories.add(new CategoryItem("03", activity.getString(R.string.recently_add)));
                    }

                    activity.categories.addAll(list);
                    // A new adapter is built on every successful load and is given a
                    // LiveTvListener of kind 1.
                    activity.categoryAdapter = new CategoryAdapter(activity, activity.categories, new LiveTvListener(activity, 1));
                    activity.categoryList.setAdapter(activity.categoryAdapter);

                    // categoryId can be "0" here only on the playlist path, since other pages
                    // already mapped "0" to "__all__"; in that case the first entry is selected.
                    boolean allCategory = activity.categoryId.equals("0");
                    CategoryAdapter adapter = activity.categoryAdapter;
                    if (!allCategory) {
                        adapter.selectById(activity.categoryId);

                        // Linear search for the index of categoryId; if it is not found,
                        // selectedCategory falls back to 0.
                        int index = -1;
                        for (int i = 0; i < activity.categories.size(); i++) {
                            if (((CategoryItem) activity.categories.get(i)).id.equals(activity.categoryId)) {
                                index = i;
                                break;
                            }
                        }

                        activity.selectedCategory = index;
                        if (index == -1) {
                            activity.selectedCategory = 0;
                        }
                    } else {
                        adapter.setSelectedPosition(0);
                        activity.selectedCategory = 0;
                    }

                    activity.categoryLoadingBar.setVisibility(View.GONE);
                    activity.countChannels();
                    activity.updateFooter(false);
                    activity.checkCategoryFilter();

                    ((EditText) activity.findViewById(R.id.edt_search)).setOnEditorActionListener(
                            new SearchActionListener(activity, 5)
                    );
                    Random random = RandomHolder.random;
                    ((EditText) activity.findViewById(R.id.edt_search)).addTextChangedListener(
                            new DeleteCallback(activity.categoryAdapter, 7)
                    );
                    break;
                }

                // On failure the category spinner is hidden and the empty state shown; existing
                // categories are kept, because clear() runs only on success.
                activity.categoryLoadingBar.setVisibility(View.GONE);
                activity.setEmpty();
                break;
            default:
                if (activity.isFinishing()) {
                    break;
                }

                // There is no status check on the channel path; the status is passed through to
                // onChannelsLoaded together with the list.
                activity.loadingBar.setVisibility(View.GONE);
                // isLoading is reset to false before the footer is refreshed.
                LiveTvActivity.onChannelsLoaded(activity, status, list);
                activity.isLoading = Boolean.FALSE;
                activity.updateFooter(false);
                break;
        }
    }
}
