// Stand-in for Kotlin's joinToString with defaults, named only by library code in TaskRunner; no app path runs it.
package text;

public class StringJoiner {
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Object transform, int defaultsMask) {
        return null;
    }
}
