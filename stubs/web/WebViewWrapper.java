// Stand-in for the WebView-based YouTube player (android-youtube-player), named only by library code in TaskDispatcher and TaskRunner; no app path runs it.
package web;

import java.util.Collection;

import listeners.PlayerListener;

public class WebViewWrapper {
    public Collection<PlayerListener> getListeners() {
        return null;
    }

    public Object getInstance() {
        return null;
    }

    public void loadUrl(String url) {
    }
}
