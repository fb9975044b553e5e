// Stand-in for media3's AudioCapabilities, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package f2;

import android.content.Context;
import android.media.AudioDeviceInfo;

import u1.d_2;

public class b_2 {
    public static b_2 c(Context context, d_2 audioAttributes, AudioDeviceInfo routedDevice) {
        return null;
    }
}
