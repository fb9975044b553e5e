// Stand-in for a media3 session lambda that R8 merged into one class switching on an int, named only by library code in TaskRunner; no app path runs it.
package sessions;

public class DispatchTask {
    public DispatchTask(InputHandler handler, int kind) {
    }
}
