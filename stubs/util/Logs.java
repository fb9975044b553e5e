// Stand-in for media3's Log helper, named only by library code in TaskDispatcher; no app path runs it.
package util;

public class Logs {
    public static void warn(String tag, String message, Throwable throwable) {
    }

    public static void error(String tag, String message, Throwable throwable) {
    }
}
