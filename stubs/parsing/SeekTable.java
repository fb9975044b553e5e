// Stand-in for media3's SeekMap, named only by library code in TaskDispatcher; no app path runs it.
package parsing;

public class SeekTable {
}
