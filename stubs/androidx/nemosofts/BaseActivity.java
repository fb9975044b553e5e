// Stand-in for the app maker's helper library androidx.nemosofts (served by no registry): its base activity.
package androidx.nemosofts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.nemosofts.theme.ThemeEngine;

import store.cood.istar.R;

/**
 * Base of the app's screens: an AppCompatActivity whose onCreate applies the colour theme page that
 * ThemeEngine stores and sets the content view from {@link #getLayoutId()}. A screen overrides
 * getLayoutId(), or the older name {@link #getLayoutResourceId()} that some settings screens still use.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The style of each theme page: 0 Classic, 1 Dark, 2 Dark Grey, 3 Dark Blue. */
    private static final int[] PAGE_STYLES = {
            R.style.AppTheme_Classic, R.style.AppTheme, R.style.AppTheme_DarkGrey, R.style.AppTheme_DarkBlue};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(PAGE_STYLES[new ThemeEngine(this).getThemePage()]);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /** The screen's layout; by default the one that getLayoutResourceId() names. */
    public int getLayoutId() {
        return getLayoutResourceId();
    }

    /** The older name of getLayoutId(); a screen that overrides neither has no layout to show. */
    public int getLayoutResourceId() {
        throw new IllegalStateException(getClass().getName() + " names no layout");
    }
}
