package lantevik.welmetro.activity.ui;

import android.view.View;

import app.welmetro.callbacks.VUiDateLongClickListener;
import app.welmetro.callbacks.VUiProgressRunnable;
import app.welmetro.callbacks.VUiTaskCallback;

/**
 * The V UI theme home (is_theme 2): the shared tiles, a long press on a section tile through
 * VUiDateLongClickListener, live TV and series downloads reporting to VUiTaskCallback, and
 * VUiProgressRunnable finishing its bars.
 */
public class VUIActivity extends ThemeHomeActivity {

    public VUIActivity() {
        super(29, 26, 30);
    }

    @Override
    protected View.OnLongClickListener longClick(int section) {
        return new VUiDateLongClickListener(this, section);
    }

    @Override
    public void loadLive() {
        startLoad(LIVE, new VUiTaskCallback(this, 0));
    }

    @Override
    public void loadSeries() {
        startLoad(SERIES, new VUiTaskCallback(this, 1));
    }

    @Override
    public Runnable barRunner(int section) {
        return new VUiProgressRunnable(this, RUNNER_MODES[section]);
    }
}
