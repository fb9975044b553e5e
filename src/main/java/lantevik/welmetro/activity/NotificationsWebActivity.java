/*
 * Shows one notification's title, date and page, picked from the shared notification list by the
 * static AdsConfig.notificationPosition, so that value must index the list as it stands when this
 * screen is created.
 */
package lantevik.welmetro.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import app.callbacks.InsetsPaddingListener;
import app.callbacks.UrlOverrideWebViewClient;
import app.data.SharedData;
import app.models.NotificationItem;
import config.AdsConfig;
import navigation.MainNavigator;
import ui.ActivityHelper;

import store.cood.istar.R;

/**
 * One notification: the row of the list at AdsConfig.notificationPosition (the list sets it before
 * opening this screen). Its page is its URL when it has one, its text otherwise.
 */
public class NotificationsWebActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_notifications_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(9));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        int position = AdsConfig.notificationPosition;
        // A position that is negative or past the end, e.g. 3 in a list of 3 after hidden items
        // were removed, closes the screen at once instead of throwing; the return skips the rest
        // of setup.
        if (position < 0 || position >= SharedData.notificationList.size()) {
            finish();
            return;
        }
        NotificationItem item = SharedData.notificationList.get(position);
        ((TextView) findViewById(R.id.tv_page_title)).setText(item.title);
        ((TextView) findViewById(R.id.tv_notify_date)).setText(item.date);
        WebView webView = findViewById(R.id.web_view);
        // Set before loading, so the client's link handling applies to the first page as well.
        webView.setWebViewClient(new UrlOverrideWebViewClient());
        if (item.url != null && !item.url.isEmpty()) {
            webView.loadUrl(item.url);
        } else {
            // With a null base URL the description is rendered as HTML on its own, so relative
            // links in it have nothing to resolve against.
            webView.loadDataWithBaseURL(null, item.description, "text/html", "utf-8", null);
        }
    }
}
