// Stand-in for a library result handler, named only by library code in ActivityActionRunnable; no app path runs it.
package queue;

public interface ResultHandler {
    void onResult(Object result);
}
