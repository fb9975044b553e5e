// Stand-in for a ResolvableFuture subclass that a callable completes, named only by library code in TaskDispatcher; no app path runs it.
package threads;

import futures.ResolvableFuture;

public class TaskFuture extends ResolvableFuture {
}
