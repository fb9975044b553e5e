// Stand-in for a pooled, reusable list holder, named only by library code in TaskDispatcher; no app path runs it.
package pooling;

public class ListHolder {
    public void reset() {
    }
}
