/*
 * Supplies the dialog actions for PlayBoxActivity: perform turns a mode into the activity's live,
 * movie or series loader, and dismiss logs out or leaves to the user list. Its mode numbers differ
 * from GlossyCallback's: here 1, 3 and 4 load live TV, 2 and 6 load movies, and 5 or any other
 * value loads series. dismiss clears stored data and the session only when a user is logged in. In
 * both branches it starts UsersListActivity and finishes the current activity.
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.widget.Toast;

import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.ui.PlayBoxActivity;

import store.cood.istar.R;

import app.dialogs.Actionable;
import app.dialogs.Confirmable;
import app.dialogs.Dismissable;
import lantevik.welmetro.utils.helper.ConnectivityHelper;

public final class PlayBoxCallback implements Dismissable, Confirmable, Actionable {

    private final int mode;
    private final PlayBoxActivity activity;

    public PlayBoxCallback(PlayBoxActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void perform() {
        // PlayBoxLongClickListener passes 3 for live, 2 for movies and 5 for series, so each
        // reload dialog reloads the section that was pressed.
        switch (mode) {
            case 1:
            case 3:
            case 4:
                activity.loadLive();
                break;
            case 2:
            case 6:
                activity.loadMovies();
                break;
            case 5:
            default:
                activity.loadSeries();
                break;
        }
    }

    @Override
    public void dismiss() {
        Intent intent = new Intent(activity, UsersListActivity.class);
        if (activity.spHelper.isLogged()) {
            new ConnectivityHelper(activity, 0).clearData();
            activity.spHelper.clearSession();
            // Clearing the task means Back cannot return to screens from the ended session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(activity, activity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("from", "app");
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
