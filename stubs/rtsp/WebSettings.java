// Stand-in for media3 RTSP's RtspClient, named only by library code in TaskDispatcher; no app path runs it.
package rtsp;

import android.net.Uri;
import android.util.SparseArray;

import auth.Credentials;
import collect.ImmutableList;
import collect.ItemList;
import messaging.MessageChannel;

public class WebSettings {
    public MessageChannel sender;
    public SparseArray pendingRequests;
    public ActivityHelper listener;
    public int state;
    public Uri uri;
    public Credentials credentials;
    public String sessionId;
    public boolean authRetried;
    public AuthInfo authInfo;
    public KeepAliveTask keepAlive;
    public long timeoutMs;
    public long pendingSeekUs;
    public PlaybackListener playbackListener;
    public String userAgent;
    public MessageWriter messageWriter;

    public static void fail(WebSettings client, Throwable error) {
    }

    public void continueSetup() {
    }

    /** A parsed WWW-Authenticate challenge. */
    public static class AuthInfo {
        public int scheme;
    }

    /** Receives the start of playback. */
    public interface PlaybackListener {
        void onPlaybackStarted(long startPositionMs, ImmutableList trackTimingList);
    }

    /** Writes RTSP messages to the server. */
    public interface MessageWriter {
        void write(ItemList message);
    }
}
