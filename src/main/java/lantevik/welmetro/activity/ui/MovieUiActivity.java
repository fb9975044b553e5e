package lantevik.welmetro.activity.ui;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.lists.DeviceAdapter;
import app.lists.ListCallback;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import model.CategoryItem;
import models.MovieItem;
import models.ShowItem;
import store.cood.istar.R;
import util.RandomHolder;

/**
 * The Movie UI theme home (is_theme 10): the shared tiles, then a row of cards for each stored
 * movie category and each series category. A card opens its details, a row's "see all" its list.
 */
public class MovieUiActivity extends ThemeHomeActivity implements ListCallback {

    public final ArrayList<ArrayList<MovieItem>> movieRows = new ArrayList<>();
    public final ArrayList<ArrayList<ShowItem>> seriesRows = new ArrayList<>();

    public MovieUiActivity() {
        super(24, -1, 25);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_themes_movie_ui;
    }

    @Override
    public void onResume() {
        super.onResume();
        showRows();
    }

    /** After a download the rows follow the stored catalogue; the start's date labels do not. */
    @Override
    public void updateDateLabel(Boolean isDateEmpty, String dateKey, Boolean isMenu) {
        super.updateDateLabel(isDateEmpty, dateKey, isMenu);
        if (!Boolean.TRUE.equals(isMenu) && !"date_tv".equals(dateKey)) {
            showRows();
        }
    }

    /**
     * One row per category that holds anything, in the stored order, hidden categories left out,
     * and adult ones too while the lock has a PIN (the lists ask for it before showing them).
     */
    public void showRows() {
        ConnectivityHelper dbHelper = new ConnectivityHelper(this, 0);
        boolean locked = !prefs.getAdultPassword().isEmpty();
        ArrayList<CategoryItem> movieCategories = new ArrayList<>();
        ArrayList<CategoryItem> seriesCategories = new ArrayList<>();
        movieRows.clear();
        seriesRows.clear();
        for (CategoryItem category : dbHelper.loadList("json_movie_cat", dbHelper.getPref("filter_movie"))) {
            ArrayList<MovieItem> movies = dbHelper.getMovies(category.id);
            if (!movies.isEmpty() && !(locked && RandomHolder.isAdultCategory(category.name))) {
                movieCategories.add(category);
                movieRows.add(movies);
            }
        }
        for (CategoryItem category : dbHelper.loadList("json_series_cat", dbHelper.getPref("filter_series"))) {
            ArrayList<ShowItem> series = dbHelper.getSeries(category.id);
            if (!series.isEmpty() && !(locked && RandomHolder.isAdultCategory(category.name))) {
                seriesCategories.add(category);
                seriesRows.add(series);
            }
        }
        rows(R.id.rv_home_movies, movieCategories, movieRows, 1);
        rows(R.id.rv_home_series, seriesCategories, seriesRows, 4);
    }

    private void rows(int id, ArrayList<CategoryItem> categories, ArrayList<? extends ArrayList> cards, int mode) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setNestedScrollingEnabled(false);
        DeviceAdapter adapter = new DeviceAdapter(this, categories, this, mode);
        adapter.cards = cards;
        list.setAdapter(adapter);
    }

    @Override
    public void onMovieClick(int section, int position) {
        MovieItem item = movieRows.get(section).get(position);
        Intent intent = new Intent(this, DetailsMovieActivity.class);
        intent.putExtra("stream_id", item.streamId);
        intent.putExtra("stream_name", item.title);
        intent.putExtra("stream_icon", item.cover);
        intent.putExtra("stream_rating", item.rating);
        startActivity(intent);
    }

    @Override
    public void onShowClick(int section, int position) {
        ShowItem item = seriesRows.get(section).get(position);
        Intent intent = new Intent(this, DetailsSeriesActivity.class);
        intent.putExtra("series_id", item.seriesId);
        intent.putExtra("series_name", item.title);
        intent.putExtra("series_cover", item.cover);
        intent.putExtra("series_rating", item.rating);
        startActivity(intent);
    }
}
