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
        if (activity.isFinishing()) {
            return;
        }
        activity.categoryProgressBar.setVisibility(View.GONE);
        if (!"1".equals(status) || list.isEmpty()) {
            activity.refreshEmptyState();
            return;
        }
        activity.categories.clear();
        boolean playlist = activity.pageType.equals("playlist");
        if (!playlist) {
            activity.categories.add(new CategoryItem("01", activity.getString(R.string.favourite)));
            activity.categories.add(new CategoryItem("02", activity.getString(R.string.recently)));
            activity.categories.add(new CategoryItem("03", activity.getString(R.string.recently_add)));
            activity.categories.add(new CategoryItem("04", activity.getString(R.string.ai_recommend)));
        }
        int first = activity.categories.size();
        activity.categories.addAll(list);
        activity.categoryAdapter = new CategoryAdapter(activity, activity.categories, new MovieActionCallback(activity, 1));
        activity.categoryList.setAdapter(activity.categoryAdapter);
        int position = first;
        for (int i = 0; i < activity.categories.size(); i++) {
            if (activity.categories.get(i).id.equals(activity.categoryId)) {
                position = i;
                break;
            }
        }
        activity.selectCategory(position);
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
