// Stand-in for androidx.webkit's WebViewFeatureInternal, named only by library code in MultiCallback; no app path runs it.
package app.dispatch2;

public class WebFeature {
    public static WebFeature MESSAGE_PAYLOAD;

    public boolean isSupported() {
        return false;
    }
}
