package callbacks;

import android.view.View;

import app.dialogs.DialogHelper;
import app.welmetro.callbacks.ChristmasActivityCallbacks;
import lantevik.welmetro.activity.ui.ChristmasActivity;

/**
 * Long press on a Christmas home tile, chosen by mode (0 live, 1 movies, 2 series): once the
 * section has data, asks whether to download it again.
 */
public final class ChristmasLongClickListener implements View.OnLongClickListener {

    public final ChristmasActivity activity;
    public final int mode;

    public ChristmasLongClickListener(ChristmasActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onLongClick(View v) {
        String dateKey = mode == 0 ? "date_tv" : mode == 1 ? "date_movies" : "date_series";
        if (!activity.prefs.getPref(dateKey).isEmpty()) {
            DialogHelper.showReloadDialog(activity, dateKey,
                    new ChristmasActivityCallbacks(activity, mode == 0 ? 6 : mode == 1 ? 4 : 2));
        }
        return true;
    }
}
