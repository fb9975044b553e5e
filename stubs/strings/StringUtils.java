// Stand-in for a Kotlin StringBuilder helper, named only by library code in LibraryVersion; no app path runs it.
package strings;

public class StringUtils {
    public static String appendTail(StringBuilder builder, String value, String suffix) {
        return null;
    }
}
