// Stand-in for media3's FormatHolder, named only by library code in TaskDispatcher; no app path runs it.
package decoding;

public class FormatSlot {
}
