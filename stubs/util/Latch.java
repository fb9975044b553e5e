// Stand-in for media3's ConditionVariable, named only by library code in TaskDispatcher; no app path runs it.
package util;

public class Latch {
    public void open() {
    }
}
