// Stand-in for Firebase's Deferred.DeferredHandler, named only by library code in TaskDispatcher; no app path runs it.
package inject;

public interface DeferredHandler {
    void handle(Provider provider);
}
