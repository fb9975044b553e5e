/*
 * Lets a reload dialog or a logout dialog act on a VUIActivity. The mode set at construction
 * chooses the loader that perform() calls. dismiss() ignores the mode, ends any session and always
 * opens the users list. No state is kept beyond the activity and the mode.
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.widget.Toast;

import app.dialogs.Actionable;
import app.dialogs.Confirmable;
import app.dialogs.Dismissable;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.ui.VUIActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;

import store.cood.istar.R;

/**
 * Dialog callback for the VUI home. perform() reloads the section chosen by mode (2 and 3
 * series, 4 and 5 movies, any other live TV), and dismiss() logs out to the users list.
 */
public final class VUiActivityCallbacks implements Dismissable, Confirmable, Actionable {

    public final VUIActivity activity;
    public final int mode;

    public VUiActivityCallbacks(VUIActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void perform() {
        // For example, mode 2 or 3 reloads series, 4 or 5 reloads movies, and 6 or any other value
        // falls to the live loader.
        switch (mode) {
            case 2, 3 -> activity.loadSeries();
            case 4, 5 -> activity.loadMovies();
            default -> activity.loadLive();
        }
    }

    @Override
    public void dismiss() {
        Intent intent = new Intent(activity, UsersListActivity.class);
        // Only a logged-in user has catalogues and a session to clear; the flags then empty the
        // task so Back cannot reach the old home.
        if (activity.prefs.isLogged()) {
            new ConnectivityHelper(activity, 0).clearData();
            activity.prefs.clearSession();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(activity, activity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            // Without a login, the screen stack is kept and the users list is told the request
            // came from the app.
            intent.putExtra("from", "app");
        }
        activity.startActivity(intent);
        // The home closes in both branches after the users list is started.
        activity.finish();
    }
}
