// Stand-in for media3's ParserException, named only by library code in TaskDispatcher; no app path runs it.
package media;

import java.io.IOException;

public class ParseError extends IOException {
    public static ParseError malformed(String message, Throwable cause) {
        return null;
    }
}
