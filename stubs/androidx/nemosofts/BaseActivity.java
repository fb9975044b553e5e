// Stand-in for the app maker's helper library androidx.nemosofts (served by no registry): its base activity.
package androidx.nemosofts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompatActivity whose onCreate sets the content view from
 * {@link #getLayoutId()}. A screen overrides getLayoutId(), or the older name
 * {@link #getLayoutResourceId()} that some settings screens still use.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
