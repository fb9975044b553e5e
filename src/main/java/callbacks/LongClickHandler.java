package callbacks;

import android.view.View;

import app.dialogs.DialogHelper;
import lantevik.welmetro.activity.ui.HalloweenActivity;

/**
 * Long press on a Halloween home tile, chosen by mode (0 live, 1 movies, 2 series): once the
 * section has data, asks whether to download it again.
 */
public final class LongClickHandler implements View.OnLongClickListener {

    public final HalloweenActivity activity;
    public final int mode;

    public LongClickHandler(HalloweenActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onLongClick(View v) {
        String dateKey = mode == 0 ? "date_tv" : mode == 1 ? "date_movies" : "date_series";
        if (!activity.prefManager.getPref(dateKey).isEmpty()) {
            DialogHelper.showReloadDialog(activity, dateKey,
                    new DownloadDialogCallback(activity, mode == 0 ? 6 : mode == 1 ? 4 : 2));
        }
        return true;
    }
}
