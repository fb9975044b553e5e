// Stand-in for Firebase's inject.Provider, named only by library code in TaskDispatcher; no app path runs it.
package inject;

public interface Provider {
    Object get();
}
