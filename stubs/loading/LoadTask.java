// Stand-in for media3 HLS's playlist tracker as its listener holds it, named only by library code in TaskDispatcher; no app path runs it.
package loading;

public class LoadTask {
    public Object source;
}
