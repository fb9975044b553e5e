package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

import app.dialogs.Refreshable;
import app.listeners.ItemClickListener;
import app.lists.CategoryAdapter;
import app.lists.OnPositionSelectListener;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.MovieActivity;
import listeners.CategoryLoadListener;
import model.CategoryItem;
import models.MovieItem;

import store.cood.istar.R;

/**
 * Callbacks of the movie list, chosen by mode: 0 the category-filter screen's result, 1 the
 * category list load and a tap on a category, 2 a tap on a movie card (it goes through the
 * interstitial gate), 3 the PIN dialog's unlock, 4 the gate's go-ahead to open the movie.
 */
public final class MovieActionCallback implements ActivityResultCallback<Object>, CategoryLoadListener,
        OnPositionSelectListener, Refreshable, ItemClickListener {

    public final MovieActivity activity;
    public final int mode;

    public MovieActionCallback(MovieActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * A changed category filter rebuilds the screen.
     */
    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
            activity.recreate();
        }
    }

    @Override
    public void onStart() {
        activity.categoryProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Online pages list the favourites, recently watched, recently added and recommended entries
     * before the loaded categories; the cat_id the screen was opened with, else the first loaded
     * category, is selected.
     */
    @Override
    public void onEnd(ArrayList list, String status) {
        MovieActivity a = activity;
        if (a.isFinishing()) {
            return;
        }
        a.categoryProgressBar.setVisibility(View.GONE);
        if (!"1".equals(status) || list.isEmpty()) {
            a.refreshEmptyState();
            return;
        }
        a.categories.clear();
        boolean playlist = a.pageType.equals("playlist");
        if (!playlist) {
            a.categories.add(new CategoryItem("01", a.getString(R.string.favourite)));
            a.categories.add(new CategoryItem("02", a.getString(R.string.recently)));
            a.categories.add(new CategoryItem("03", a.getString(R.string.recently_add)));
            a.categories.add(new CategoryItem("04", a.getString(R.string.ai_recommend)));
        }
        int first = a.categories.size();
        a.categories.addAll(list);
        a.categoryAdapter = new CategoryAdapter(a, a.categories, new MovieActionCallback(a, 1));
        a.categoryList.setAdapter(a.categoryAdapter);
        int position = first;
        for (int i = 0; i < a.categories.size(); i++) {
            if (a.categories.get(i).id.equals(a.categoryId)) {
                position = i;
                break;
            }
        }
        a.selectCategory(position);
    }

    @Override
    public void onSelected(int position) {
        activity.adsHelper.showInterAd(position);
    }

    private void openDetails(int position) {
        MovieItem item = activity.movies.get(position);
        Intent intent = new Intent(activity, DetailsMovieActivity.class);
        intent.putExtra("stream_id", item.streamId);
        intent.putExtra("stream_name", item.title);
        intent.putExtra("stream_icon", item.cover);
        intent.putExtra("stream_rating", item.rating);
        activity.startActivity(intent);
    }

    @Override
    public void refresh() {
        new Handler(Looper.getMainLooper()).postDelayed(new MovieDelayedAction(activity, 1), 0L);
    }

    /**
     * Mode 4 opens the movie; mode 1 selects the category, unless it is already shown.
     */
    @Override
    public void onItemClick(int position) {
        if (mode == 4) {
            openDetails(position);
        } else if (activity.selectedCategory != position) {
            activity.selectCategory(position);
        }
    }
}
