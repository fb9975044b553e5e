package handlers;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.lists.CategoryAdapter;
import lantevik.welmetro.activity.FilterActivity;
import lantevik.welmetro.activity.FilterPlaylistActivity;
import lantevik.welmetro.activity.LiveTvActivity;
import lantevik.welmetro.activity.SearchActivity;
import lantevik.welmetro.activity.SeriesActivity;

/**
 * Keyboard "search" action of the search boxes, chosen by mode. On the search screen (7) it runs
 * the search; on the list screens (3 filter, 4 playlist filter, 5 live TV, 8 series) it narrows
 * the category list to the text. Either way the keyboard is hidden.
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {

    public final Object activity;
    public final int mode;

    public SearchActionListener(Object activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
            return false;
        }
        if (mode == 7) {
            ((SearchActivity) activity).performSearch();
        } else {
            CategoryAdapter adapter = switch (mode) {
                case 3 -> ((FilterActivity) activity).categoryAdapter;
                case 4 -> ((FilterPlaylistActivity) activity).categoryAdapter;
                case 5 -> ((LiveTvActivity) activity).categoryAdapter;
                default -> ((SeriesActivity) activity).categoryAdapter;
            };
            if (adapter != null) {
                adapter.obtainFilter().filter(v.getText().toString());
            }
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return true;
    }
}
