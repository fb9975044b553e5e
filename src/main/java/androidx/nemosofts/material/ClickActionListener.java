package androidx.nemosofts.material;

import android.app.Activity;
import android.view.View;

/**
 * Back-arrow click listener (case 13, the profile screen): closes the screen.
 */
public final class ClickActionListener implements View.OnClickListener {

    public final Activity activity;
    public final int kind;

    public ClickActionListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
