package lantevik.welmetro.activity.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import lantevik.welmetro.utils.helper.SessionPrefs;

/**
 * A tile home under the member names that the Glossy and PlayBox callbacks use: spHelper is the
 * shared prefs, pb* the bars, handler* the handlers and updateStatus the date label. Their bar
 * runners count in the progress* fields, which carry on from the shared percent when a runner
 * takes over a bar.
 */
public abstract class AliasHomeActivity extends ThemeHomeActivity {

    public SessionPrefs spHelper;
    public ProgressBar pbLive, pbMovie, pbSeries;
    public int progressLive, progressMovie, progressSeries;
    public final Handler handlerLive = liveHandler, handlerMovie = movieHandler, handlerSeries = seriesHandler;

    protected AliasHomeActivity(int insetsMode, int adsCase, int backKind) {
        super(insetsMode, adsCase, backKind);
    }

    @Override
    public void bindHome(View root) {
        spHelper = prefs;
        super.bindHome(root);
        pbLive = liveProgress;
        pbMovie = movieProgress;
        pbSeries = seriesProgress;
    }

    public final void updateStatus(Boolean isDateEmpty, String dateKey, boolean isMenu) {
        updateDateLabel(isDateEmpty, dateKey, isMenu);
    }

    /** Hands a section's count to the theme's runner, which is about to take over its bar. */
    protected final void carryProgress(int section) {
        switch (section) {
            case LIVE -> progressLive = livePercent;
            case MOVIES -> progressMovie = moviePercent;
            default -> progressSeries = seriesPercent;
        }
    }
}
