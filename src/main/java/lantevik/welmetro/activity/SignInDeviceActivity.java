/*
 * Landscape sign-in by device. It shows this device's ID as text and as a black and white bitmap
 * drawn from a bit matrix, then requests the users tied to that ID. When online, onCreate sends a
 * "get_device_user" request whose result goes to MultiCallback with code 28. When offline it shows
 * a toast and goes straight to showListOrEmpty. showListOrEmpty picks between the list and an
 * inflated empty row based on users.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.BackPressHandler;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.DeviceClickListener;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.ActivityHelper;

import edge.SetupHelper;

import animation.GridItemAnimator;

import app.callbacks.ActivityCallbacks;
import app.callbacks.PosterRequest;

import app.dispatch2.MultiCallback;

import java.util.ArrayList;

import encoding.CodeException;

import bits.BitData;

import com.bumptech.glide.e_2;

import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import navigation.MainNavigator;

import insets.WindowInsetsHelper;

import store.cood.istar.R;

public class SignInDeviceActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;
    public RecyclerView listView;
    public FrameLayout emptyContainer;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    /**
     * "N/A" only until onCreate stores the real device ID.
     */
    public String deviceId = "N/A";
    public ImageView qrImage;
    /**
     * Raw list created empty in onCreate; if it is never filled, showListOrEmpty shows the empty
     * row.
     */
    public ArrayList users;
    public SessionPrefs prefs;
    public DatabaseHelper userDb;
    public AdsHelper apiClient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in_device;
    }

    /**
     * Needs users, listView, progressBar and emptyContainer from onCreate. A non-empty list shows
     * the list view. An empty list clears emptyContainer before adding a fresh row, so repeated
     * calls never stack empty rows.
     */
    public void showListOrEmpty() {
        if (!users.isEmpty()) {
            listView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent and then added to emptyContainer; the sub message is hidden.
            View view = li.inflate(R.layout.row_empty, null);
            TextView tvMsg = view.findViewById(R.id.tv_empty_msg_sub);
            tvMsg.setVisibility(View.GONE);
            emptyContainer.addView(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        SetupHelper.setup(this);
        WindowInsetsHelper.setListener(findViewById(R.id.theme_bg), new ActivityCallbacks(1));
        ActivityHelper.applyTheme(this);
        ActivityHelper.applyFont(this);
        ActivityHelper.applyLocale(this);

        int backgroundResId = MainNavigator.getThemeBackground(this);
                findViewById(R.id.theme_bg).setBackgroundResource(backgroundResId);

        progressDialog = new ProgressDialog(this);

        // This one ID is reused as the label text, the encoded image content and the request
        // parameter.
        deviceId = DeviceUtils.getDeviceID(this);
        ((TextView) findViewById(R.id.tv_device_id)).setText(deviceId);

        qrImage = findViewById(R.id.iv_qr_code);
        Bitmap qrBitmap = null;
        // The whole image step is skipped if the layout has no iv_qr_code view.
        if (qrImage != null) {
            // One pixel size sets both sides of the matrix and of the bitmap.
            int qrSize = getResources().getDimensionPixelSize(R.dimen._100sdp);
            String stringToCode = deviceId;
            try {
                BitData bitMatrix = e_2.g(qrSize, qrSize, stringToCode);

                Bitmap bmp = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.ARGB_8888);

                // Each row packs 32 pixels per int; a set bit is drawn black
                for (int y = 0; y < qrSize; ++y) {
                    int offset = y * bitMatrix.stride;
                    for (int x = 0; x < qrSize; ++x) {
                        // The word index is x >> 5 and the bit is x & 31, counted from the low
                        // end. For example, x = 37 reads word offset + 1, bit 5.
                        boolean isBitSet = (bitMatrix.words[offset + (x >> 5)] >>> (x & 31) & 1) != 0;
                        bmp.setPixel(x, y, isBitSet ? 0xFF000000 : 0xFFFFFFFF);
                    }
                }
                qrBitmap = bmp;
            } catch (CodeException e) {
                qrBitmap = null;
            }

            if (qrBitmap != null) {
                qrImage.setVisibility(View.VISIBLE);
                qrImage.setImageBitmap(qrBitmap);
            } else {
                qrImage.setVisibility(View.GONE);
            }
        }

        apiClient = new AdsHelper(this);
        prefs = new SessionPrefs((Context) this);
        userDb = new DatabaseHelper(this);
        users = new ArrayList<>();
        emptyContainer = findViewById(R.id.fl_empty);
        progressBar = findViewById(R.id.pb);
        // The user list button uses DeviceClickListener code 16, and the VPN button is hidden.
        findViewById(R.id.btn_list_users).setOnClickListener(new DeviceClickListener(this, 16));
        findViewById(R.id.btn_vpn).setVisibility(View.GONE);
        listView = findViewById(R.id.rv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(mLayoutManager);
        // The progress bar keeps showing until showListOrEmpty hides it.
        listView.setItemAnimator(new GridItemAnimator());
        listView.setNestedScrollingEnabled(false);

        if (!NetworkUtils.isConnected(this)) {
            Toasty.makeText(this, getString(R.string.err_internet_not_connected), 0);
            showListOrEmpty();
        } else {
            // The three middle arguments are empty strings and the device ID goes last. The
            // response is handled by MultiCallback with this activity and code 28.
            new PosterRequest(
                    new MultiCallback(this, 28),
                    apiClient.buildRequest(
                            "get_device_user",
                            "",
                            "",
                            "",
                            deviceId
                    )
            ).execute();
        }

        // Action code 16 handles back presses routed through the dispatcher.
        BackPressHandler onBackPressedCallback = new BackPressHandler(this, 16);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }


}
