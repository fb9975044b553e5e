package callbacks;

import android.content.Intent;
import android.view.View;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;

import java.util.ArrayList;

import app.callbacks.PosterRequest;
import app.dialogs.WelcomeDialog;
import app.items.DeviceUser;
import app.listeners.ListListener;
import app.models.LoginRequest;
import lantevik.welmetro.activity.SignInCodeActivity;
import l9.SignInListener;
import lantevik.welmetro.activity.UsersListActivity;
import tasks.ApiTask;
import util.RandomHolder;

import store.cood.istar.R;

/**
 * Buttons of the activation-code sign-in, chosen by mode. 0 asks the panel for the account the
 * typed code stands for and signs in to it as a device account is signed in; 1 opens the saved
 * users list in place of this screen.
 */
public final class NavClickListener implements View.OnClickListener, ListListener {

    public final SignInCodeActivity activity;
    public final int mode;

    public NavClickListener(SignInCodeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 1) {
            Intent intent = new Intent(activity, UsersListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        String code = activity.codeField.getText().toString().trim();
        if (code.isEmpty()) {
            activity.codeField.setError(RandomHolder.getErrorText(activity.getString(R.string.err_cannot_empty)));
            activity.codeField.requestFocus();
        } else if (!NetworkUtils.isConnected(activity)) {
            Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), 0);
        } else {
            new PosterRequest(this, activity.apiClient.buildRequest("get_code_user", code, "", "",
                    DeviceUtils.getDeviceID(activity))).execute();
        }
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    /**
     * The panel answers with the account of a valid code; anything else is a wrong code.
     */
    @Override
    public void onListLoaded(ArrayList list, String status) {
        if (activity.isFinishing()) {
            return;
        }
        activity.progressDialog.dismiss();
        if (!"1".equals(status) || list.isEmpty()) {
            Toasty.makeText(activity, activity.getString(R.string.err_activation_code), 0);
            return;
        }
        DeviceUser user = (DeviceUser) list.get(0);
        new ApiTask(new SignInListener(activity, new WelcomeDialog(activity, user.userName),
                new LoginRequest("", user.userName, user.userName, user.password, user.server, "stream"), 15),
                user.server, RandomHolder.buildLoginParams(user.userName, user.password)).execute();
    }
}
