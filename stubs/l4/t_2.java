// Stand-in for media3 session's MediaSession.ControllerInfo, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package l4;

public class t_2 {
}
