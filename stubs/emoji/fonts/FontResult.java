// Stand-in for androidx.core's FontsContractCompat font info / fetch result, named only by library code in ActivityActionRunnable; no app path runs it.
package emoji.fonts;

import android.net.Uri;

public class FontResult {
    public int resultCode;
    public Uri uri;
}
