// Stand-in for media3 RTSP's RtspMessageUtil, named only by library code in TaskDispatcher; no app path runs it.
package rtsp;

import android.net.Uri;

import java.util.regex.Pattern;

import auth.Credentials;
import parsing.SessionHeader;

public class MessageUtil {
    public static Pattern STATUS_LINE;
    public static Pattern REQUEST_LINE;
    public static String LINE_SEPARATOR;

    public static String methodName(int method) {
        return null;
    }

    public static int parseMethod(String method) {
        return 0;
    }

    public static Credentials parseCredentials(Uri uri) {
        return null;
    }

    public static WebSettings.AuthInfo parseAuth(String header) {
        return null;
    }

    public static Object parsePublicMethods(String header) {
        return null;
    }

    public static SessionHeader parseSession(String header) {
        return null;
    }
}
