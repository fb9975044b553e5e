// Stand-in for media3 session's MediaSessionStub static helpers, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package l4;

public class j1_2 {
    public static void q(b0_2 session, t_2 controller, int sequenceNumber, t1 result) {
    }
}
