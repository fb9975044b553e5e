// Stand-in for media3's SystemHandlerWrapper.SystemMessage, under its R8 name, named only by library code in AudioFocusHandler; no app path runs it.
package x1;

import android.os.Message;

public class e0_2 {
    public Message a;

    public void b() {
    }
}
