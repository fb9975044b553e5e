package lantevik.welmetro.activity.ui;

import android.view.View;

import app.welmetro.callbacks.OneUiDateLongClickListener;
import app.welmetro.callbacks.OneUiProgressRunnable;

/**
 * The One UI theme home (is_theme 0, the default): the shared tiles, a long press on a section
 * tile through OneUiDateLongClickListener, and OneUiProgressRunnable finishing its bars.
 */
public class OneUIActivity extends ThemeHomeActivity {

    public OneUIActivity() {
        super(25, 22, 26);
    }

    @Override
    protected View.OnLongClickListener longClick(int section) {
        return new OneUiDateLongClickListener(this, section);
    }

    @Override
    public Runnable barRunner(int section) {
        return new OneUiProgressRunnable(this, RUNNER_MODES[section]);
    }
}
