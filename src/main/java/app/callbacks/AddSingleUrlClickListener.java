package app.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import lantevik.welmetro.activity.AddSingleURLActivity;
import lantevik.welmetro.activity.SingleStreamActivity;
import util.RandomHolder;

import store.cood.istar.R;

/**
 * Click listener for the Add Single URL screen (multi-action).
 *
 * <ul>
 *   <li>Action 0: Submit button — validates name + URL and starts the add request</li>
 *   <li>Other actions: switches to single-stream mode and opens SingleStreamActivity</li>
 * </ul>
 */
public final class AddSingleUrlClickListener
        implements View.OnClickListener {
    
    public final int action;
    public final AddSingleURLActivity activity;
    
    public AddSingleUrlClickListener(AddSingleURLActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // 0 submits the form, and any other value switches to single-stream mode.
        switch (action) {
            case 0: {
                // Clear previous errors then read current values
                activity.etName.setError(null);
                activity.etUrl.setError(null);
                // Trimmed so that input made only of spaces counts as empty.
                String name = activity.etName.getText().toString().trim();
                String url = activity.etUrl.getText().toString().trim();
                
                // Validation stops at the first empty field, so only one error shows at a time,
                // with the name checked before the URL.
                if (TextUtils.isEmpty(name)) {
                    activity.etName.setError(RandomHolder.formatError(activity.getString(R.string.err_cannot_empty)));
                    activity.etName.requestFocus();
                } else if (TextUtils.isEmpty(url)) {
                    activity.etUrl.setError(RandomHolder.formatError(activity.getString(R.string.err_cannot_empty)));
                    activity.etUrl.requestFocus();
                } else {
                    new PosterRequest(activity, name, url).execute();
                }
                break;
            }
            default: {
                int state = AddSingleURLActivity.zero;
                // Navigate to single-stream entry screen
                activity.prefs.setLoginType("single_stream");
                Intent intent = new Intent(activity, SingleStreamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
        }
    }
}
