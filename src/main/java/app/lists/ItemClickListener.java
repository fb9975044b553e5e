/*
 * Handles taps on two kinds of list rows; in both, the adapter's handler gives access to the
 * hosting activity. Type 0 is a single-stream URL row from MixedAdapter. It records the login type
 * in preferences and starts ExoPlayerActivity with that stream's name and URL. Any other type is a
 * saved-user row from DeviceAdapter, which starts a sign-in request for that user. Both branches
 * check connectivity first and only show a toast when offline.
 */
package app.lists;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import app.callbacks.MultiEventHandler;
import app.items.DeviceUser;
import app.items.SingleStreamItem;
import app.dialogs.WelcomeDialog;
import app.models.LoginRequest;
import ui.ActivityHelper;
import tasks.ApiTask;
import util.RandomHolder;

import java.util.List;

import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.SignInDeviceActivity;
import lantevik.welmetro.activity.SingleStreamActivity;

import store.cood.istar.R;

public final class ItemClickListener implements View.OnClickListener {

    public final int actionType;
    /**
     * Index captured when the listener was made; it selects the entry in the activity's own list,
     * while holder.b() indexes the adapter's items.
     */
    public final int position;
    public final e5.i0_2 adapterRef;
    public final e5.g1_2 holderRef;

    public ItemClickListener(e5.i0_2 adapter, e5.g1_2 holder, int position, int type) {
        this.actionType = type;
        this.adapterRef = adapter;
        this.holderRef = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (actionType) {
            case 0:
                MixedAdapter adapter = (MixedAdapter) adapterRef;
                UrlViewHolder holder = (UrlViewHolder) holderRef;

                MultiEventHandler handlerA = (MultiEventHandler) adapter.extraData;
                List<SingleStreamItem> itemsA = (List<SingleStreamItem>) adapter.items;
                SingleStreamItem clickedItemA = itemsA.get(holder.b());
                SingleStreamActivity activityA = (SingleStreamActivity) handlerA.target;

                int i = SingleStreamActivity.pageState;
                // Offline, the tap only shows a toast and nothing is saved or started.
                if (NetworkUtils.isConnected(activityA)) {

                    new ActivityHelper(activityA);
                    // The login type is saved to private preferences before the player starts;
                    // apply() writes in the background.
                    SharedPreferences.Editor editor = activityA.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).edit();
                    editor.putString("login_type", "single_stream");
                    editor.apply();

                    // The player receives the stream's name and URL, with player_type "single".
                    Intent iVideoPlay = new Intent(activityA, ExoPlayerActivity.class);
                    iVideoPlay.putExtra("player_type", "single");
                    iVideoPlay.putExtra("video_name", ((SingleStreamItem) activityA.streamList.get(position)).name);
                    iVideoPlay.putExtra("video_url", ((SingleStreamItem) activityA.streamList.get(position)).url);
                    activityA.startActivity(iVideoPlay);

                } else {
                    Toasty.makeText(activityA, activityA.getString(R.string.err_internet_not_connected), 0);
                }
                break;

            default:
                DeviceAdapter adapterB = (DeviceAdapter) adapterRef;
                UserNameHolder holderB = (UserNameHolder) holderRef;

                MultiEventHandler handlerB = (MultiEventHandler) adapterB.callback;
                List<DeviceUser> itemsB = (List<DeviceUser>) adapterB.items;
                DeviceUser clickedItemB = itemsB.get(holderB.b());

                SignInDeviceActivity activityB = (SignInDeviceActivity) handlerB.target;

                // The user is read from the activity's users list at the captured position.
                DeviceUser user = (DeviceUser) activityB.users.get(position);
                if (!NetworkUtils.isConnected(activityB)) {
                    Toast.makeText(activityB, activityB.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Sign-in parameters are built from this user's name and password and sent to the
                // user's own server.
                String signInUrl = RandomHolder.buildLoginParams(user.userName, user.password);
                // SignInListener gets the activity, a welcome dialog, code 15 and a LoginRequest
                // that carries the user name in two slots.
                ApiTask task = new ApiTask(
                        new l9.SignInListener(
                                activityB,
                                new WelcomeDialog(activityB, user.userName),
                                new LoginRequest("", user.userName, user.userName, user.password, user.server, "stream"),
                                15
                        ),
                        user.server,
                        signInUrl
                );
                task.execute();
                break;
        }
    }
}
