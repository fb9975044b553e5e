// Stand-in for Material's R.styleable arrays, named only by library code in LineHeightTextView; no app path runs it.
package styleable;

public class Styleables {
    public static int[] MaterialTextAppearance;
}
