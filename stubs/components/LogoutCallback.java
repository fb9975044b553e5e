// Stand-in for Firebase components' OptionalProvider, named only by library code in TaskDispatcher; no app path runs it.
package components;

import inject.DeferredHandler;
import inject.Provider;

public class LogoutCallback {
    public static Provider EMPTY;

    public Provider delegate;
    public DeferredHandler pending;
}
