package lantevik.welmetro.activity;

import android.os.Bundle;

import java.util.ArrayList;

import app.callbacks.FilterPlaylistClickListener;
import app.callbacks.FilterReloadTask;
import app.callbacks.InsetsPaddingListener;
import app.dispatch2.MultiCallback;
import app.models.StreamItem;
import app.network.TaskExecutor;
import app.tasks.LoadPlaylistPageTask;
import model.CategoryItem;

import lantevik.welmetro.utils.helper.ConnectivityHelper;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

import version.ComponentHolder;

/**
 * Picks a live channel of a playlist login for the screen that started this one: the playlist's
 * groups beside the selected group's channels, loaded a page at a time as the grid scrolls; a
 * group whose name marks adult content asks for the PIN first. A tap on a channel returns
 * RESULT_OK with its stream_id (the channel's URL). The screen itself is FilterActivity's.
 */
public class FilterPlaylistActivity extends FilterActivity {

    /** The selected group; playlist channels are grouped by name. */
    public String categoryName = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(23));
        findViewById(R.id.iv_back_page).setOnClickListener(new FilterPlaylistClickListener(this, 0));
        findViewById(R.id.btn_filter).setOnClickListener(new FilterPlaylistClickListener(this, 1));
    }

    /**
     * Collects the playlist's groups off the main thread, one category per group in playlist
     * order; the ComponentHolder lists them and opens the first.
     */
    @Override
    public final void loadCategories() {
        ComponentHolder listener = new ComponentHolder(this, 23);
        new TaskExecutor() {
            final ArrayList<CategoryItem> list = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                listener.onStart();
            }

            @Override
            protected String doInBackground() {
                ArrayList<String> groups = new ArrayList<>();
                for (StreamItem item : new ConnectivityHelper(FilterPlaylistActivity.this, 0).getPlaylistLive()) {
                    if (!groups.contains(item.categoryId)) {
                        groups.add(item.categoryId);
                        list.add(new CategoryItem(item.categoryId, item.categoryId));
                    }
                }
                return "1";
            }

            @Override
            protected void onPostExecute(String result) {
                listener.onEnd(list, result);
            }
        }.execute();
    }

    /** Loads the next page of the selected group for MultiCallback type 19. */
    @Override
    public final void loadContent() {
        isLoading = Boolean.TRUE;
        task = new LoadPlaylistPageTask(this, page, categoryName, new MultiCallback(this, 19));
        task.execute();
    }

    /**
     * Opens the group at position (an index of categories) from its first page, after the PIN
     * when its name marks adult content (FilterReloadTask).
     */
    public final void selectCategory(int position) {
        selectedPosition = position;
        categoryName = categories.get(position).name;
        if (task != null) {
            task.shutDown();
        }
        new FilterReloadTask(this, position, 0).run();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
