/*
 * Uses its mode to decide what the held view is. In mode 0 the view is a ProgressBar that follows
 * page load progress. In mode 1 it is a WebViewWrapper whose fullscreenHandler shows and hides
 * custom views. Mode 1 also returns a fallback video poster when the default is null. Other
 * callbacks and modes defer to WebChromeClient.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.actions.CallbackAction;
import app.web.WebViewWrapper;

public final class WebViewChromeClient extends WebChromeClient {

    public final int mode;
    public final View view;

    public WebViewChromeClient(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        switch (mode) {
            case 0: {
                // In mode 0 the view must be a ProgressBar, otherwise this cast throws
                // ClassCastException.
                ProgressBar progressBar = (ProgressBar) this.view;
                progressBar.setProgress(newProgress);
                // The bar stays visible below 100 and hides at 100; at 40 it shows 40 percent
                // filled.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                return;
            }
            default:
                super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        switch (mode) {
            case 1: {
                Bitmap result = super.getDefaultVideoPoster();
                if (result == null) {
                    // A null default is replaced by a 1×1 RGB_565 bitmap, so mode 1 never returns
                    // null here.
                    result = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                }
                return result;
            }
            default:
                return super.getDefaultVideoPoster();
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        switch (mode) {
            case 1:
                // The platform's handler runs first; the wrapper then receives the custom view
                // plus its callback wrapped in a CallbackAction in mode 5.
                super.onShowCustomView(view, callback);
                ((WebViewWrapper) this.view).fullscreenHandler.show(view, new CallbackAction(callback, 5));
                return;
            default:
                super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        switch (mode) {
            case 1:
                super.onHideCustomView();
                ((WebViewWrapper) this.view).fullscreenHandler.hide();
                return;
            default:
                super.onHideCustomView();
        }
    }
}
