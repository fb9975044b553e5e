// Stand-in for Guava's AbstractFuture under its R8 name, named only by library code in TaskRunner; no app path runs it.
package com.google.common.util.concurrent;

public class t_2 {
    public boolean set(Object value) {
        return false;
    }

    public boolean setException(Throwable throwable) {
        return false;
    }

    public boolean setFuture(ListenableFuture future) {
        return false;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    public boolean isCancelled() {
        return false;
    }
}
