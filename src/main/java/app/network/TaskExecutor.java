package app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The base of the app's loaders and network tasks: execute() calls onPreExecute() on the calling
 * (main) thread, doInBackground() on a worker thread, and onPostExecute(result) back on the main
 * thread. A failing doInBackground() gives the result "0". After shutDown() the result is no
 * longer delivered, so a screen that changed its list meanwhile gets no stale page.
 */
public abstract class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "network-task");
        thread.setDaemon(true);
        return thread;
    });

    private volatile boolean shutDown;

    protected void onPreExecute() {
    }

    /** The work off the main thread; returns the status the listener gets ("1" is success). */
    protected abstract String doInBackground() throws Exception;

    protected abstract void onPostExecute(String result);

    public final void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        onPreExecute();
        EXECUTOR.execute(() -> {
            String result;
            try {
                result = doInBackground();
            } catch (Exception e) {
                result = "0";
            }
            String status = result;
            main.post(() -> {
                if (!shutDown) {
                    onPostExecute(status);
                }
            });
        });
    }

    public void shutDown() {
        shutDown = true;
    }
}
