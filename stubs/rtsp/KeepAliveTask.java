// Stand-in for media3 RTSP's keep-alive monitor, named only by library code in TaskDispatcher; no app path runs it.
package rtsp;

import android.os.Handler;

public class KeepAliveTask implements Runnable {
    public boolean started;
    public Handler handler;

    public KeepAliveTask(WebSettings client, long intervalMs) {
    }

    @Override
    public void run() {
    }
}
