package androidx.nemosofts.material;

import android.app.Activity;
import android.view.View;

/**
 * Back-arrow click listener (case 7, the TV guide): closes the screen.
 */
public final class BackClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int kind;

    public BackClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
