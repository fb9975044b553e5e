// Stand-in for Guava's ImmediateFuture under its R8 name, named only by library code in TaskDispatcher and MultiEventHandler; no app path runs it.
package com.google.common.util.concurrent;

public class r0_2 {
    public static r0_2 t;

    public Object s;
}
