// Stand-in for a media3 session request target, named only by library code in TaskRunner; no app path runs it.
package sessions;

public class RequestTarget {
}
