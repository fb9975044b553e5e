package app.imaging;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * Image-load callbacks of the lists and dialogs, by kind: 4 runs the row's fallback (a Runnable)
 * when the image fails; 11 hides the dialog's progress bar once the image is in or has failed.
 */
public final class LeanbackActivity implements Callback {

    private final Object target;
    private final int kind;

    public LeanbackActivity(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        if (kind == 11) {
            ((View) target).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Exception e) {
        if (kind == 4) {
            ((Runnable) target).run();
        } else {
            ((View) target).setVisibility(View.GONE);
        }
    }
}
