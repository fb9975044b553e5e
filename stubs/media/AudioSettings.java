// Stand-in for media3's AudioAttributes, named only by library code in TaskDispatcher; no app path runs it.
package media;

public class AudioSettings {
    public static AudioSettings DEFAULT;
}
