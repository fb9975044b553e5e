// Stand-in for an R8 outline of a three-part string concatenation.
package app.strings;

public final class Joiner {
    private Joiner() {
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
