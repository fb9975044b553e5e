package app.actions;

import android.webkit.WebChromeClient;

import actions.Callback;

/**
 * Wraps the page's fullscreen-video callback (kind 5): when the web view leaves fullscreen, the
 * page is told its custom view is gone.
 */
public final class CallbackAction implements Callback {

    public final WebChromeClient.CustomViewCallback callback;
    public final int kind;

    public CallbackAction(WebChromeClient.CustomViewCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onAction() {
        callback.onCustomViewHidden();
    }
}
