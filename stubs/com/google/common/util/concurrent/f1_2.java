// Stand-in for Guava's SettableFuture under its R8 name, named only by library code in TaskDispatcher and TaskRunner; no app path runs it.
package com.google.common.util.concurrent;

public class f1_2 extends t_2 {
}
