// Stand-in for media3's CueGroup, named only by library code in TaskDispatcher; no app path runs it.
package text;

public class CueList {
    public static CueList EMPTY;
}
