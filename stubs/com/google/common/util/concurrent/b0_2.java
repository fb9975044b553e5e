// Stand-in for Guava's AsyncFunction under its R8 name, named only by library code in TaskRunner; no app path runs it.
package com.google.common.util.concurrent;

public interface b0_2 {
    ListenableFuture apply(Object input) throws Exception;
}
