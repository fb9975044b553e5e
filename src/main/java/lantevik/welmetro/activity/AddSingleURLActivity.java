/*
 * Landscape form with name and URL fields whose two buttons hand off to AddSingleUrlClickListener,
 * mode 0 for the add button and 1 for the saved-list button. That listener is given this activity
 * and reaches etName, etUrl and prefs through it. The from field is set once in onCreate and
 * decides only how Back behaves.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import app.callbacks.AddSingleUrlClickListener;
import app.callbacks.InsetsPaddingListener;
import lantevik.welmetro.utils.helper.SessionPrefs;
import navigation.MainNavigator;
import ui.ActivityHelper;

import store.cood.istar.R;

/**
 * Saves one stream URL under a name (PosterRequest), then opens the saved streams; the second
 * button opens them without adding one. The "from" extra is "app" when the saved streams opened
 * this screen (Back returns there) and "" from the sign-in choices (Back goes back to them).
 */
public class AddSingleURLActivity extends BaseActivity {

    public static final int zero = 0;

    public EditText etName, etUrl;
    public SessionPrefs prefs;
    /**
     * Stays "" when the extra is missing, which counts as coming from the sign-in choices.
     */
    public String from = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_single_url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(2));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        prefs = new SessionPrefs((Context) this);
        if (getIntent().getStringExtra("from") != null) {
            from = getIntent().getStringExtra("from");
        }
        etName = findViewById(R.id.et_any_name);
        etUrl = findViewById(R.id.et_url);
        findViewById(R.id.ll_btn_add).setOnClickListener(new AddSingleUrlClickListener(this, 0));
        findViewById(R.id.btn_single_list).setOnClickListener(new AddSingleUrlClickListener(this, 1));
        // On a TV box focus starts in the name field, so the remote can type into it without first
        // navigating there.
        if (DeviceUtils.isTvBox(this)) {
            etName.requestFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When from is "app" the key falls through to super, so the default Back handling applies
        // instead.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && !"app".equals(from)) {
            Intent intent = new Intent(this, SelectPlayerActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a SelectPlayerActivity already in the task and
            // drops the screens above it, instead of stacking a new copy; finish then removes this
            // one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
