/*
 * Runs one home menu entry. The action number picks a screen class, which is then started over the
 * calling activity. Action 2 is the exception: it only shows the logout confirmation, with a
 * MultiEventHandler of kind 2, and starts nothing here.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;

import app.callbacks.MultiEventHandler;
import app.dialogs.DialogHelper;
import lantevik.welmetro.activity.CatchUpActivity;
import lantevik.welmetro.activity.CategoriesActivity;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.ProfileActivity;
import lantevik.welmetro.activity.SettingActivity;

/**
 * Entries of the home menu, chosen by action: 1 profile, 2 logout (after confirming), 3 settings,
 * 4 downloads, 5 live TV with the guide, 6 catch-up, 7 multi-screen.
 */
public final class MenuActionRunnable implements Runnable {

    public final Activity activity;
    public final int action;

    public MenuActionRunnable(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        Class<?> screen;
        switch (action) {
            case 1 -> screen = ProfileActivity.class;
            case 2 -> {
                DialogHelper.showLogoutDialog(activity, new MultiEventHandler(activity, 2));
                // Returns early, so screen stays unassigned and no activity is started on this
                // path.
                return;
            }
            case 3 -> screen = SettingActivity.class;
            case 4 -> screen = DownloadActivity.class;
            case 5 -> screen = CategoriesActivity.class;
            case 6 -> screen = CatchUpActivity.class;
            // Any number outside 1 to 6, not only 7, lands here and opens the multi-screen view.
            default -> screen = MultipleScreenActivity.class;
        }
        // The caller is not finished and stays beneath the new screen, unlike
        // MainNavigator.openHome, which finishes it.
        activity.startActivity(new Intent(activity, screen));
    }
}
