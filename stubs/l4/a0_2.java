// Stand-in for media3 session's MediaSessionStub.SessionTask, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package l4;

public interface a0_2 {
    Object g(b0_2 session, t_2 controller, int sequenceNumber);
}
