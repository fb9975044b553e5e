// Stand-in for a library view holder that keeps its render state, named only by library code in TaskRunner; no app path runs it.
package render;

public class WebViewHolder {
    public ViewState viewState;

    /** Holds the holder's current state object. */
    public static class ViewState {
        public Object holder;
    }
}
