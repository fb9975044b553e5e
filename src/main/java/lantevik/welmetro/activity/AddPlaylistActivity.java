package lantevik.welmetro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;

import app.callbacks.AddPlaylistClickHandler;
import app.callbacks.InsetsPaddingListener;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import navigation.MainNavigator;
import ui.ActivityHelper;

import store.cood.istar.R;

/**
 * Adds an M3U playlist under a name, read from a file the user picks (browse mode) or downloaded
 * from a URL, then opens the playlist home (MultiCallback type 12 handles the load).
 */
public class AddPlaylistActivity extends BaseActivity {

    /** The MIME types of M3U playlists offered by the file picker. */
    public static final String[] MPEG_URL_TYPES = {
            "audio/mpegurl", "audio/x-mpegurl", "application/x-mpegurl", "application/vnd.apple.mpegurl"};

    public EditText etName, etUrl;
    public View btnBrowse;
    public TextView tvBrowse;
    public Boolean browseMode = Boolean.FALSE;
    /** The picked file's address (a content: URI), "" until one is picked. */
    public String selectedPath = "";
    /** Always false: this screen adds a new playlist; saved ones reload from the users list. */
    public Boolean isSaved = Boolean.FALSE;
    public ProgressDialog progressDialog;
    public ConnectivityHelper dataPrefs;
    public DatabaseHelper userDb;
    public SessionPrefs prefs;
    public ActivityResultLauncher<String> pickFileLauncher;
    public ActivityResultLauncher<Intent> pickDocumentLauncher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_playlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(1));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        progressDialog = new ProgressDialog(this);
        dataPrefs = new ConnectivityHelper(this, 0);
        userDb = new DatabaseHelper(this);
        prefs = new SessionPrefs((Context) this);
        etName = findViewById(R.id.et_any_name);
        etUrl = findViewById(R.id.et_url);
        btnBrowse = findViewById(R.id.ll_browse);
        tvBrowse = findViewById(R.id.tv_browse);

        // Storage permission answer: granted opens the picker the denied click could not.
        pickFileLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            if (Boolean.TRUE.equals(granted)) {
                btnBrowse.performClick();
            } else {
                Toasty.makeText(this, getString(R.string.err_storage_permission), Toast.LENGTH_SHORT);
            }
        });
        pickDocumentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
                Uri uri = result.getData().getData();
                selectedPath = uri.toString();
                tvBrowse.setText(uri.getLastPathSegment());
            }
        });

        findViewById(R.id.tv_mode_file).setOnClickListener(new AddPlaylistClickHandler(this, 0));
        findViewById(R.id.tv_mode_url).setOnClickListener(new AddPlaylistClickHandler(this, 1));
        findViewById(R.id.ll_btn_add).setOnClickListener(new AddPlaylistClickHandler(this, 2));
        findViewById(R.id.btn_list_users).setOnClickListener(new AddPlaylistClickHandler(this, 3));
        btnBrowse.setOnClickListener(new AddPlaylistClickHandler(this, 4));
        setBrowseMode(false);
        if (DeviceUtils.isTvBox(this)) {
            etName.requestFocus();
        }
    }

    /** Shows the file row (true) or the URL field (false). */
    public void setBrowseMode(boolean browse) {
        browseMode = browse;
        btnBrowse.setVisibility(browse ? View.VISIBLE : View.GONE);
        etUrl.setVisibility(browse ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_mode_file).setSelected(browse);
        findViewById(R.id.tv_mode_url).setSelected(!browse);
    }

    /** Locks the form while the playlist loads, and unlocks it when the load failed. */
    public void setInputEnabled(boolean enabled) {
        etName.setEnabled(enabled);
        etUrl.setEnabled(enabled);
        btnBrowse.setEnabled(enabled);
        findViewById(R.id.ll_btn_add).setEnabled(enabled);
    }

    /** Back goes to the sign-in choices, as on the other sign-in screens. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, SelectPlayerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
