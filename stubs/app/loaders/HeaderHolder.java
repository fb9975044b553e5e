// Stand-in for Glide's LazyHeaders.Builder, named only by library code in MultiCallback; no app path runs it.
package app.loaders;

import java.util.Map;

public class HeaderHolder {
    public Map headers;
}
