/*
 * Saves the general settings form when its save button is clicked. The agent name, the checkbox
 * states and the activity's two list limits are written to preferences. The save label is then
 * swapped for a progress bar, and an ActivityActionRunnable with mode 9 runs half a second later.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import lantevik.welmetro.activity.SettingGeneralActivity;

import store.cood.istar.R;

public final class SettingsSaveListener implements View.OnClickListener {

    public final SettingGeneralActivity activity;
    public final EditText agentInput;
    public final CheckBox splashAudioBox;
    public final CheckBox autoplayEpgBox;
    public final CheckBox autoStartBox;
    public final CheckBox categoriesBox;

    public SettingsSaveListener(SettingGeneralActivity activity, EditText agentInput, CheckBox autoplayEpgBox, CheckBox categoriesBox, CheckBox splashAudioBox, CheckBox autoStartBox) {
        this.activity = activity;
        this.agentInput = agentInput;
        this.autoplayEpgBox = autoplayEpgBox;
        this.categoriesBox = categoriesBox;
        this.splashAudioBox = splashAudioBox;
        this.autoStartBox = autoStartBox;
    }

    @Override
    public void onClick(View view) {
        String agentName = agentInput.getText().toString();
        // Each group of values is written through the editor field and applied straight away.
        // apply() updates the in-memory values at once and writes to disk in the background.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.prefs.editor;
        editor.putString("agent_name", agentName);
        editor.apply();
        // The autoplay EPG box is saved only when the login type is not playlist; for playlist
        // logins the stored value stays as it was.
        if (!activity.prefs.getLoginType().equals("playlist")) {
            editor = (SharedPreferences.Editor) activity.prefs.editor;
            editor.putBoolean("is_autoplay_epg", autoplayEpgBox.isChecked());
            editor.apply();
        }
        // The categories order flag is written through categoryPrefs rather than the prefs editor
        // used for the other values.
        activity.categoryPrefs.setBoolean("is_categories_order", categoriesBox.isChecked());
        editor = (SharedPreferences.Editor) activity.prefs.editor;
        editor.putBoolean("splash_audio", splashAudioBox.isChecked());
        editor.apply();
        editor = (SharedPreferences.Editor) activity.prefs.editor;
        editor.putBoolean("auto_start", autoStartBox.isChecked());
        editor.apply();
        editor = (SharedPreferences.Editor) activity.prefs.editor;
        // Both limits are taken from the activity's liveLimit and movieLimit fields.
        editor.putInt("live_limit", activity.liveLimit);
        editor.putInt("movie_limit", activity.movieLimit);
        editor.apply();
        activity.findViewById(R.id.tv_save).setVisibility(View.GONE);
        activity.findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
        // new Handler() binds to the looper of the thread running the click, so mode 9 runs on
        // that thread after the progress bar has been shown for 500 ms.
        new Handler().postDelayed(new ActivityActionRunnable(activity, 9), 500);
    }
}
