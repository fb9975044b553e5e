// Stand-in for media3 RTSP's session info listener, and a holder of a pending future, named only by library code in TaskDispatcher; no app path runs it.
package rtsp;

public class ActivityHelper {
    public Object future;

    public void onFailure(String message, Throwable cause) {
    }
}
