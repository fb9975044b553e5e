// Stand-in for media3 session's MediaSessionStub.ControllerPlayerTask, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package l4;

public interface f1_2 {
    void b(n1 player, t_2 controller);
}
