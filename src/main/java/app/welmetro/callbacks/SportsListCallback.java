package app.welmetro.callbacks;

import android.widget.ImageView;

import java.util.ArrayList;

import app.listeners.ListListener;
import imageloader.ImageLoader;
import lantevik.welmetro.activity.ui.SportsActivity;
import listeners.RequestListener;

import store.cood.istar.R;

/**
 * Callbacks of the Sports home, chosen by mode: 0 the movie and 2 the series catalogue
 * download, 1 the panel's poster list for this theme, whose first poster is shown behind the
 * tiles.
 */
public final class SportsListCallback implements RequestListener, ListListener {

    public final SportsActivity activity;
    public final int mode;

    public SportsListCallback(SportsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onStart() {
        if (mode == 0) {
            activity.movieProgressValue = 0;
            LiveCallback.start(activity, activity.movieProgress, R.id.vw_movie);
        } else if (mode == 2) {
            activity.serialsProgressValue = 0;
            LiveCallback.start(activity, activity.serialsProgress, R.id.vw_serials);
        }
    }

    @Override
    public void onResult(String code, String message) {
        if (mode == 0) {
            LiveCallback.finish(activity, activity.movieProgress, "date_movies", code, message);
        } else {
            LiveCallback.finish(activity, activity.serialsProgress, "date_series", code, message);
        }
    }

    /**
     * The poster list holds image addresses.
     */
    @Override
    public void onListLoaded(ArrayList list, String status) {
        if (activity.isFinishing() || !"1".equals(status) || list.isEmpty()) {
            return;
        }
        ImageView poster = activity.findViewById(R.id.iv_sports_poster);
        ImageLoader.get().load(String.valueOf(list.get(0)).replace(" ", "%20")).into(poster, null);
    }
}
