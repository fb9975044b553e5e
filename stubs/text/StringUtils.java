// Stand-in for an R8 outline that starts a StringBuilder with prefix, value and suffix.
package text;

public final class StringUtils {
    private StringUtils() {
    }

    public static StringBuilder createBuilder(int value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }
}
