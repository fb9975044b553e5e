// Stand-in for Guava's AggregateFuture under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package com.google.common.util.concurrent;

import f8.g0_2;

public class e0_2 {
    public void k(ListenableFuture future) {
    }

    public void h(g0_2 futures) {
    }
}
