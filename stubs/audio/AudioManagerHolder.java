// Stand-in for media3's AudioManagerCompat static holder, named only by library code in TaskDispatcher; no app path runs it.
package audio;

import android.media.AudioManager;

public class AudioManagerHolder {
    public static AudioManager audioManager;
}
