// Stand-in for android-youtube-player's WebView-backed YouTubePlayer under its R8 name: a is its
// WebView and b(webView, function) calls a function of the player page's JavaScript, as
// loadVideo(videoId, startSeconds) does.
package ne;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class g_2 implements je.e_2 {
    public final WebView a;
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public g_2(WebView webView) {
        a = webView;
    }

    @Override
    public void loadVideo(String videoId, float startSeconds) {
        mainThreadHandler.post(() -> a.loadUrl("javascript:loadVideo('" + videoId + "', " + startSeconds + ")"));
    }

    public void b(WebView webView, String function) {
        mainThreadHandler.post(() -> webView.loadUrl("javascript:" + function + "()"));
    }
}
