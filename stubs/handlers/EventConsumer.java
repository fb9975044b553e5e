// Stand-in for a consumer of library events, named only by library code in TaskDispatcher; no app path runs it.
package handlers;

import events.Event;

public interface EventConsumer {
    void accept(Event event);
}
