// Stand-in for a Kotlin string helper, named only by library code in MultiCallback; no app path runs it.
package app.text;

public class StringUtil {
    public static String concat(int value, String prefix) {
        return null;
    }
}
