// Stand-in for the first-primary-playlist listener of media3 HLS's playlist tracker, named only by library code in TaskDispatcher; no app path runs it.
package playlist;

import loading.LoadTask;

public class ExitCallback {
    public LoadTask task;
}
