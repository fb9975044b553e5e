// Stand-in for a value consumer, named only by library code in TaskDispatcher; no app path runs it.
package util;

public interface ValueConsumer {
    void accept(Object value);
}
