/*
 * Opens the URL from the "web_url" extra in a WebView with JavaScript on and titles the page from
 * the "page_title" extra. A UrlOverrideWebViewClient handles navigation, and a chrome client
 * drives the pb_web progress bar. Without a URL, the view stays blank.
 */
package lantevik.welmetro.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import app.callbacks.ActivityCallbacks;
import app.callbacks.UrlOverrideWebViewClient;
import app.callbacks.WebViewChromeClient;
import navigation.MainNavigator;
import ui.ActivityHelper;

import store.cood.istar.R;

/**
 * A web page in the app: the "web_url" extra (the bundled privacy and terms pages, or a page the
 * panel's menu names) under the "page_title" extra. Links stay in this view; Back steps back
 * through them before closing the screen.
 */
public class WebActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;

    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new ActivityCallbacks(5));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.tv_page_title)).setText(getIntent().getStringExtra("page_title"));
        webView = findViewById(R.id.web_view);
        // JavaScript is turned on for every page loaded here; the SuppressLint annotation above
        // silences lint's warning about it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UrlOverrideWebViewClient());
        webView.setWebChromeClient(new WebViewChromeClient(findViewById(R.id.pb_web), 0));
        String url = getIntent().getStringExtra("web_url");
        // A missing extra leaves the view blank instead of loading anything.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken only while the WebView has history; otherwise it falls through to the base
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
