// Stand-in for Guava's Joiner.MapJoiner, named only by library code in ComponentHolder; no app path runs it.
package join;

public class KeyValueJoiner {
    public String separator;

    public static CharSequence toText(Object part) {
        return null;
    }
}
