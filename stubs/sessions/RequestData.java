// Stand-in for a media3 session request payload, named only by library code in TaskRunner; no app path runs it.
package sessions;

public class RequestData {
}
