// Stand-in for media3 session's SessionResult, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package l4;

public class t1 {
    public t1(int resultCode) {
    }
}
