// Stand-in for OkHttp's Headers.Builder, named only by library code in ComponentHolder; no app path runs it.
package headers;

import java.util.ArrayList;

public class HeaderListBuilder {
    public ArrayList namesAndValues;
}
