// Stand-in for androidx.concurrent's ResolvableFuture, named only by library code in TaskDispatcher; no app path runs it.
package futures;

public class ResolvableFuture {
    public boolean set(Object value) {
        return false;
    }

    public boolean setException(Throwable throwable) {
        return false;
    }
}
