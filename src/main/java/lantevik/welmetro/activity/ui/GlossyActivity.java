package lantevik.welmetro.activity.ui;

import android.view.View;

import app.welmetro.callbacks.GlossyLongClickListener;
import app.welmetro.callbacks.GlossyProgressAnimator;
import app.welmetro.callbacks.MenuClickListener;
import app.welmetro.callbacks.ServerResultListener;

import store.cood.istar.R;

/**
 * The Glossy theme home (is_theme 1). Its tiles go to MenuClickListener, a long press on a section
 * tile to GlossyLongClickListener, its live TV and series downloads report to
 * ServerResultListener, and GlossyProgressAnimator finishes its bars.
 */
public class GlossyActivity extends AliasHomeActivity {

    /** The tiles and icons by MenuClickListener mode (14 and above open movies). */
    private static final int[] MENU_TILES = {R.id.select_serials, R.id.select_epg, R.id.select_multiple_screen,
            R.id.ll_tv_auto_renew, R.id.ll_movie_auto_renew, R.id.ll_series_auto_renew, R.id.iv_notifications,
            R.id.select_catch_up, R.id.iv_radio, R.id.iv_file_download, R.id.iv_profile_re, R.id.iv_profile,
            R.id.iv_settings, R.id.select_live, R.id.select_movie};

    public GlossyActivity() {
        super(22, 20, 23);
    }

    @Override
    protected void bindTiles(View root) {
        for (int mode = 0; mode < MENU_TILES.length; mode++) {
            root.findViewById(MENU_TILES[mode]).setOnClickListener(new MenuClickListener(this, mode));
        }
    }

    @Override
    protected View.OnLongClickListener longClick(int section) {
        return new GlossyLongClickListener(this, section);
    }

    @Override
    public void loadLive() {
        startLoad(LIVE, new ServerResultListener(this, 0));
    }

    @Override
    public void loadSeries() {
        startLoad(SERIES, new ServerResultListener(this, 1));
    }

    /** GlossyProgressAnimator's modes are the sections (0 live, 1 movies, others series). */
    @Override
    public Runnable barRunner(int section) {
        carryProgress(section);
        return new GlossyProgressAnimator(this, section);
    }

    public static void finishLoading(GlossyActivity activity) {
        stopLoading(activity);
    }
}
