// Stand-in for Glide's Encoder, named only by library code in ComponentHolder; no app path runs it.
package encode;

import java.io.File;

public interface FileEncoder {
    boolean encode(Object data, File file, EncodeOptions options);
}
