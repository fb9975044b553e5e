// Stand-in for a value emitter, named only by library code in TaskDispatcher; no app path runs it.
package flows;

public interface Emitter {
    void emit(Object value);
}
