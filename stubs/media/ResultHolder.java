// Stand-in for a media3 session result callback holder, named only by library code in TaskRunner; no app path runs it.
package media;

public class ResultHolder {
    public SessionHost host;
}
