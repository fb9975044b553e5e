// Stand-in for the YouTube player bridge that forwards JavaScript player events (android-youtube-player), named only by library code in TaskDispatcher; no app path runs it.
package player;

import web.WebViewWrapper;

public class PlayerBridge {
    public WebViewWrapper player;
}
