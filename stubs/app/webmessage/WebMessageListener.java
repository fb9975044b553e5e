// Stand-in for androidx.webkit's WebViewCompat.WebMessageListener, named only by library code in MultiCallback; no app path runs it.
package app.webmessage;

import android.net.Uri;
import android.webkit.WebView;

import app.dispatch2.ReplyProxy;

public interface WebMessageListener {
    void onPostMessage(WebView view, WebMessageData message, Uri sourceOrigin, boolean isMainFrame,
            ReplyProxy replyProxy);
}
