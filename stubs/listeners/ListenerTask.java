// Stand-in for media3 DefaultAudioSink's listener notifier for a released AudioTrack, named only by library code in TaskRunner; no app path runs it.
package listeners;

public class ListenerTask {
}
