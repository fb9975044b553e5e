// Stand-in for android-youtube-player's WebView player (WebViewYouTubePlayer, served by no registry
// here) under an invented name: fullscreenHandler is its fullscreen listener.
package app.web;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class WebViewWrapper extends WebView {

    public final FullscreenHandler fullscreenHandler = new FullscreenHandler();

    public WebViewWrapper(Context context) {
        super(context);
    }

    /** Enters and leaves the player's fullscreen; no YouTube player runs here. */
    public static class FullscreenHandler {
        public void show(View view, Object exitAction) {
        }

        public void hide() {
        }
    }
}
