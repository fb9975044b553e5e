package app.callbacks;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.picasso.Callback;

import app.dialogs.DialogHelper;
import listeners.RequestListener;

import store.cood.istar.R;

/**
 * Result listener, chosen by mode. 11 hides the pop-up advert's loading wheel once its image has
 * loaded or failed. 12 answers a sent report: on success the report dialog closes and thanks the
 * user, otherwise the panel's message (or a connection error) is shown.
 */
public final class ImageLoadListener implements Callback, RequestListener {

    public final Object target;
    public final int mode;

    public ImageLoadListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onSuccess() {
        ((ProgressBar) target).setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
        ((ProgressBar) target).setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(String success, String msg) {
        Activity activity = ((app.helpers.Callback) target).activity;
        if (activity.isFinishing()) {
            return;
        }
        if ("1".equals(success)) {
            DialogHelper.dismissDialog();
            Toast.makeText(activity, activity.getString(R.string.report_success), Toast.LENGTH_SHORT).show();
        } else if (msg != null && !msg.isEmpty()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
        }
    }
}
