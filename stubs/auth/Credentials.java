// Stand-in for media3 RTSP's RtspAuthUserInfo, named only by library code in TaskDispatcher; no app path runs it.
package auth;

public class Credentials {
}
