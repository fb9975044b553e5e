package lantevik.welmetro.activity.ui;

import android.view.View;

import app.welmetro.callbacks.PlayBoxLongClickListener;
import app.welmetro.callbacks.ProgressAnimator;

/**
 * The PlayBox theme home (is_theme 3): the shared tiles, a long press on a section tile through
 * PlayBoxLongClickListener, and ProgressAnimator finishing its bars.
 */
public class PlayBoxActivity extends AliasHomeActivity {

    public PlayBoxActivity() {
        super(26, 23, 27);
    }

    @Override
    protected View.OnLongClickListener longClick(int section) {
        return new PlayBoxLongClickListener(this, section);
    }

    @Override
    public Runnable barRunner(int section) {
        carryProgress(section);
        return new ProgressAnimator(this, RUNNER_MODES[section]);
    }
}
