package tasks;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

import app.speedtest.ProgressReport;
import version.ComponentHolder;

/**
 * The network speed test: downloads the file at url, then sends as many bytes back to url by POST,
 * and reports the rates measured (bits per second) to the listener as it goes: 0 to 50 percent
 * while downloading, 50 to 100 while uploading. The last report is 100 percent, also when the
 * transfer failed. The caller sets state 1 before start(); the task sets it to 3 (idle) when the
 * run has ended. start() while a run is going does nothing.
 */
public final class SpeedTestTask {

    private static final int CHUNK = 8192;

    /** The file the test downloads (a setting: tests point it at their own server). */
    public static String testUrl = "https://speedtest.example/uploads/1Mo.dat";

    /** The task's kind; every caller passes 0, and nothing reads it. */
    public final int kind;
    public Context context;
    public volatile int state;
    public ComponentHolder listener;
    public String url;

    private volatile boolean running;
    private BigDecimal download = BigDecimal.ZERO;
    private BigDecimal upload = BigDecimal.ZERO;

    public SpeedTestTask(int kind) {
        this.kind = kind;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        download = BigDecimal.ZERO;
        upload = BigDecimal.ZERO;
        Thread thread = new Thread(this::run, "speed-test");
        thread.setDaemon(true);
        thread.start();
    }

    private void run() {
        try {
            long bytes = measureDownload();
            measureUpload(bytes);
        } catch (IOException e) {
            // The rates measured so far are reported as final
        } finally {
            state = 3;
            running = false;
            report(100f);
        }
    }

    private long measureDownload() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        long start = System.nanoTime();
        long total = 0;
        try (InputStream in = connection.getInputStream()) {
            long length = connection.getContentLengthLong();
            byte[] buffer = new byte[CHUNK];
            int n;
            while ((n = in.read(buffer)) != -1) {
                total += n;
                download = rate(total, start);
                report(length > 0 ? 50f * total / length : 25f);
            }
        } finally {
            connection.disconnect();
        }
        return total;
    }

    private void measureUpload(long bytes) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setFixedLengthStreamingMode(bytes);
        long start = System.nanoTime();
        try (OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[CHUNK];
            for (long sent = 0; sent < bytes; ) {
                int n = (int) Math.min(CHUNK, bytes - sent);
                out.write(buffer, 0, n);
                sent += n;
                upload = rate(sent, start);
                report(50f + 50f * sent / bytes);
            }
        } finally {
            connection.getResponseCode();
            connection.disconnect();
        }
    }

    /** Bits per second for bytes moved since start (System.nanoTime()). */
    private static BigDecimal rate(long bytes, long start) {
        long nanos = Math.max(1, System.nanoTime() - start);
        return BigDecimal.valueOf(bytes * 8 * 1_000_000_000.0 / nanos);
    }

    private void report(float percent) {
        if (listener != null) {
            listener.updateSpeed(new ProgressReport(download, upload, Math.min(percent, running ? 99f : 100f)));
        }
    }
}
