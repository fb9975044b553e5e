// Stand-in for the lock that gates media3's queued render steps, named only by library code in TaskDispatcher; no app path runs it.
package render;

public class RenderLock {
    public Object lock;

    public void release() {
    }
}
