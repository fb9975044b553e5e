// Stand-in for a library view holder's render state, named only by library code in TaskRunner; no app path runs it.
package render;

public class ViewHolderState {
    public WebViewController controller;
    public String url;
}
