/*
 * Turns the outcome of a dialog shown over ChristmasActivity into one of two actions, picked by
 * the mode fixed at construction. perform() reloads one content section. dismiss() either ends the
 * stored session or just goes back to the users list. Both methods only read the activity's prefs
 * and call its methods.
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.widget.Toast;

import app.dialogs.Actionable;
import app.dialogs.Confirmable;
import app.dialogs.Dismissable;

import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.ui.ChristmasActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;

import store.cood.istar.R;

public final class ChristmasActivityCallbacks implements Dismissable, Confirmable, Actionable {

    public final int mode;
    public final ChristmasActivity activity;

    public ChristmasActivityCallbacks(ChristmasActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void perform() {
        // Modes 1, 6 and any unlisted value reload live content, 2 and 3 reload series, and 4 and
        // 5 reload movies. For example, mode 9 falls to the default branch and calls loadLive().
        switch (mode) {
            case 1:
                activity.loadLive();
                break;
            case 2:
                activity.loadSeries();
                break;
            case 3:
                activity.loadSeries();
                break;
            case 4:
                activity.loadMovies();
                break;
            case 5:
                activity.loadMovies();
                break;
            case 6:
                activity.loadLive();
                break;
            default:
                activity.loadLive();
                break;
        }
    }

    @Override
    public void dismiss() {
        Intent intent = new Intent(activity,  UsersListActivity.class);
        // The session check runs before clearSession(). A logged-in user gets local data cleared,
        // the back stack wiped by NEW_TASK with CLEAR_TASK, an empty "from" extra and a logout
        // toast. A logged-out user only gets "from" set to "app".
        if (activity.prefs.isLogged()) {
            new ConnectivityHelper(activity, 0).clearData();
            activity.prefs.clearSession();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(
                    activity,
                    activity.getString(R.string.logout_success),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            intent.putExtra("from", "app");
        }
        // The activity finishes in both branches, so it never stays under the users list.
        activity.startActivity(intent);
        activity.finish();
    }
}
