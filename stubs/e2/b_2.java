// Stand-in for a media3 analytics lambda that R8 merged into one class switching on an int, named only by library code in DispatchRunnable; no app path runs it.
package e2;

public class b_2 {
    public b_2(int kind) {
    }
}
