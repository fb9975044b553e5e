/*
 * Receives two events for the local storage screen. A folder pick stores that folder's name,
 * refilters the items and highlights the folder. A permission result starts a ScreenLoader in mode
 * 6 when granted and shows an error toast otherwise.
 */
package app.callbacks;

import android.widget.Toast;

import app.lists.ItemSelectListener;
import model.CategoryItem;
import lantevik.welmetro.activity.LocalStorageActivity;

import store.cood.istar.R;

public final class LocalStorageCallbacks
        implements g.b_2, ItemSelectListener {
    
    public final LocalStorageActivity activity;
    
    public LocalStorageCallbacks(LocalStorageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(int position) {
        activity.selectedFolder = ((CategoryItem) activity.folders.get(position)).name;
        activity.applyFilter(activity.filterByFolder());
        activity.folderAdapter.select(position);
    }
    
    @Override
    public void c(Object result) {
        final Boolean isGranted = (Boolean) result;
        int index = LocalStorageActivity.DEFAULT_INDEX;
        // A null result also fails this test and is handled as a denial.
        if (Boolean.TRUE.equals(isGranted)) {
            new ScreenLoader(activity, 6).execute();
            Toast.makeText(activity, "Permission granted", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
        }
    }
}
