// Stand-in for media3 RTSP's playback exception, under an R8 name in a protobuf package, named only by library code in TaskDispatcher; no app path runs it.
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

public class k extends IOException {
    public k(String message) {
    }

    public k(Throwable cause) {
    }
}
