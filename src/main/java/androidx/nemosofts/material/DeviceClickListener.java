package androidx.nemosofts.material;

import android.content.Intent;
import android.view.View;

import lantevik.welmetro.activity.SignInDeviceActivity;
import lantevik.welmetro.activity.UsersListActivity;

/**
 * Click listener of the device sign-in screen (case 16, btn_list_users): opens the saved users
 * list in place of this screen, as the other sign-in screens do.
 */
public final class DeviceClickListener implements View.OnClickListener {

    public final SignInDeviceActivity activity;
    public final int kind;

    public DeviceClickListener(SignInDeviceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UsersListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
