// Stand-in for the AsyncTask-style background task base (a library helper under an invented name)
// that RadioLoadTask extends.
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * execute() runs onPreExecute() on the calling (main) thread, runInBackground() on a worker thread
 * and then onPostExecute(result) on the main thread.
 */
public abstract class BackgroundTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** RadioLoadTask passes 0; the value selects nothing here. */
    public BackgroundTask(int classId) {
    }

    public abstract String runInBackground();

    public void onPreExecute() {
    }

    public void onPostExecute(Object result) {
    }

    public final void execute() {
        onPreExecute();
        EXECUTOR.execute(() -> {
            String result = runInBackground();
            MAIN.post(() -> onPostExecute(result));
        });
    }
}
