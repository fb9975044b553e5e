// Stand-in for androidx.concurrent's ResolvableFuture as a listenable completion state, named only by library code in TaskRunner; no app path runs it.
package state;

public class ListenableState {
    public void addListener(Runnable listener) {
    }

    public boolean isDone() {
        return false;
    }

    public void succeed() {
    }

    public void fail(Throwable cause) {
    }
}
