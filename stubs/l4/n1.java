// Stand-in for media3 session's PlayerWrapper, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package l4;

import u1.o0_2;

public class n1 {
    public void setPlaybackParameters(o0_2 playbackParameters) {
    }
}
