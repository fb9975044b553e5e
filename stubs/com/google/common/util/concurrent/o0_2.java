// Stand-in for Guava's Futures helper (getDone) under its R8 name, named only by library code in TaskRunner; no app path runs it.
package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;

public class o0_2 {
    public static Object b(ListenableFuture future) throws ExecutionException {
        return null;
    }
}
