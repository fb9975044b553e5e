// Stand-in for a library lambda that R8 merged into one class switching on an int (used as the sync-group callback), named only by library code in TaskRunner; no app path runs it.
package runnables;

public class DismissRunnable implements Runnable {
    public DismissRunnable(int kind) {
    }

    @Override
    public void run() {
    }
}
