package handlers;

import android.text.Editable;
import android.text.TextWatcher;

import app.lists.CategoryAdapter;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.EPGOneActivity;
import lantevik.welmetro.activity.FilterActivity;
import lantevik.welmetro.activity.FilterPlaylistActivity;
import lantevik.welmetro.activity.SeriesActivity;

/**
 * Text watcher and runnable of the list screens, chosen by mode. As a text watcher it narrows a
 * category list to the typed text: 3 filter screen, 4 playlist filter screen, 6 series, 7 the
 * live TV adapter itself. As a runnable: 18 polls the download state of the movie details screen,
 * 21 scrolls the TV guide to the current time.
 */
public final class DeleteCallback implements TextWatcher, Runnable {

    public final Object target;
    public final int mode;

    public DeleteCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 18) {
            ((DetailsMovieActivity) target).refreshDownloadState();
        } else {
            ((EPGOneActivity) target).scrollToNow();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CategoryAdapter adapter = switch (mode) {
            case 3 -> ((FilterActivity) target).categoryAdapter;
            case 4 -> ((FilterPlaylistActivity) target).categoryAdapter;
            case 6 -> ((SeriesActivity) target).categoryAdapter;
            default -> (CategoryAdapter) target;
        };
        if (adapter != null) {
            adapter.obtainFilter().filter(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
