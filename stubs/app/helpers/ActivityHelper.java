// Stand-in for a library lambda/holder that R8 merged into one class switching on an int (here androidx.webkit's message port holder), named only by library code in MultiCallback; no app path runs it.
package app.helpers;

public class ActivityHelper {
    public Object value;

    public ActivityHelper(int kind, boolean unused) {
    }
}
