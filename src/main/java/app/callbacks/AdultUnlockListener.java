/*
 * Two constructors fill separate sets of fields for the two modes. The first sets the activity and
 * the three checkboxes for mode 0; the second fixes mode 1 and sets the PIN field, context, prefs
 * and refresh listener. onClick reads only the fields of its own mode. In mode 0 the save label is
 * swapped for a progress bar before the delayed confirmation runs.
 */
package app.callbacks;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.dialogs.Refreshable;
import app.dialogs.DialogHelper;
import lantevik.welmetro.activity.SettingAutomationActivity;
import lantevik.welmetro.utils.helper.SessionPrefs;

import store.cood.istar.R;

/**
 * Confirm buttons, chosen by mode. 0 saves the automatic-update settings (the three catalogue
 * switches and the reload interval) and confirms after 500 ms (ActivityActionRunnable 6). 1 is
 * the parental-lock dialog's unlock: the typed PIN must match the stored one.
 */
public final class AdultUnlockListener implements View.OnClickListener {

    public final int mode;
    public SettingAutomationActivity activity;
    public CheckBox live, movies, series;
    public EditText passwordField;
    public Context context;
    public SessionPrefs prefs;
    public Refreshable listener;
    public int streamId;

    /**
     * Used with mode 0; the PIN-dialog fields stay unset.
     */
    public AdultUnlockListener(SettingAutomationActivity activity, CheckBox live, CheckBox movies, CheckBox series,
                               int mode) {
        this.mode = mode;
        this.activity = activity;
        this.live = live;
        this.movies = movies;
        this.series = series;
    }

    /**
     * streamId is the locked item's position; it is not needed to check the PIN.
     */
    public AdultUnlockListener(EditText passwordField, Context context, SessionPrefs prefs, Refreshable listener,
                               int streamId) {
        this.mode = 1;
        this.passwordField = passwordField;
        this.context = context;
        this.prefs = prefs;
        this.listener = listener;
        this.streamId = streamId;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            // apply() writes the preferences asynchronously; add_data takes the hours last set
            // through the reload-hours choice.
            activity.settings.prefs.edit()
                    .putBoolean("auto_update_live", live.isChecked())
                    .putBoolean("auto_update_movies", movies.isChecked())
                    .putBoolean("auto_update_series", series.isChecked())
                    .putInt("add_data", activity.hours)
                    .apply();
            // Hiding tv_save and showing pb_save marks the save as running for the 500 ms before
            // the confirmation.
            activity.findViewById(R.id.tv_save).setVisibility(View.GONE);
            activity.findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
            new Handler().postDelayed(new ActivityActionRunnable(activity, 6), 500L);
        } else if (passwordField.getText().toString().equals(prefs.getAdultPassword())) {
            DialogHelper.dismissDialog();
            listener.refresh();
        } else {
            passwordField.setError(context.getString(R.string.err_wrong_password));
            passwordField.requestFocus();
        }
    }
}
