// Stand-in for a library state holder, named only by library code in ComponentHolder; no app path runs it.
package state;

public class StateHolder {
    public StateHolder(int kind) {
    }
}
