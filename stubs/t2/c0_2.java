// Stand-in for media3's MediaSource.MediaPeriodId, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package t2;

public class c0_2 {
}
