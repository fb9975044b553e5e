package lantevik.welmetro.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.files.FileUtil;
import app.models.DownloadItem;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import store.cood.istar.R;

/**
 * Foreground service that downloads the movies and episodes queued in {@link #downloadList}
 * (AdsHelper.startDownload queues them and starts it), one after the other. Each file is fetched
 * over HTTP and stored encrypted, AES/CTR/NoPadding with the players' key and IV, the counter
 * starting at the IV on the file's first byte and nothing before the data, which is what the VOD
 * player's EncryptedDataSourceFactory reads back. item.progress is the percent done; a finished
 * file is recorded in the item's table (DatabaseHelper.addDownload). The action
 * {@link #ACTION_CANCEL_SINGLE} with the extra stream_id stops one download, queued or running.
 */
public class DownloadService extends Service {

    public static final String ACTION_CANCEL_SINGLE = "com.mydownload.action.CANCEL_SINGLE";

    private static final String CHANNEL_ID = "downloads";
    private static final int NOTIFICATION_ID = 1207;
    private static final byte[] AES_KEY = "AES_KEY_16_BYTES".getBytes();
    private static final byte[] AES_IV = "AES_IV_16_BYTES_".getBytes();

    /** Queued and running downloads; an item leaves when it is finished, failed or cancelled. */
    public static final List<DownloadItem> downloadList = new CopyOnWriteArrayList<>();
    /** The downloads whose transfer is running. */
    public static final List<DownloadItem> activeDownloads = new CopyOnWriteArrayList<>();
    /** Items already handed to the worker, so a later start does not queue them twice. */
    private static final List<DownloadItem> submitted = new CopyOnWriteArrayList<>();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string._downloads), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CANCEL_SINGLE.equals(intent.getAction())) {
            String streamId = intent.getStringExtra("stream_id");
            // Leaving the lists is the signal: the worker stops copying and drops the file.
            for (DownloadItem item : downloadList) {
                if (item.streamId != null && item.streamId.equals(streamId)) {
                    downloadList.remove(item);
                    activeDownloads.remove(item);
                }
            }
            if (downloadList.isEmpty()) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC : 0;
        ServiceCompat.startForeground(this, NOTIFICATION_ID,
                buildNotification(downloadList.isEmpty() ? null : downloadList.get(0)), type);
        for (DownloadItem item : downloadList) {
            if (!submitted.contains(item)) {
                submitted.add(item);
                worker.execute(() -> {
                    download(item);
                    submitted.remove(item);
                    // A start that came after this one keeps the service running.
                    if (downloadList.isEmpty()) {
                        stopSelf(startId);
                    }
                });
            }
        }
        if (downloadList.isEmpty()) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }

    /** Fetches one item into its encrypted file; runs on the worker thread. */
    private void download(DownloadItem item) {
        if (!downloadList.contains(item)) {
            return;
        }
        activeDownloads.add(item);
        File folder = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (folder == null) {
            folder = getFilesDir();
        }
        File file = new File(folder, item.type + "_" + item.streamId + FileUtil.formatExtension(item.containerExtension));
        boolean finished = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(item.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            String agent = new SessionPrefs(this).getAgentName();
            if (!agent.isEmpty()) {
                connection.setRequestProperty("User-Agent", agent);
            }
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                long total = connection.getContentLengthLong();
                Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"), new IvParameterSpec(AES_IV));
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new CipherOutputStream(new FileOutputStream(file), cipher)) {
                    byte[] buffer = new byte[64 * 1024];
                    long done = 0;
                    int read;
                    while (downloadList.contains(item) && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Without a length from the server the percent stays at 0 until the end.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != item.progress) {
                            item.progress = progress;
                            notificationManager.notify(NOTIFICATION_ID, buildNotification(item));
                        }
                    }
                }
                finished = downloadList.contains(item);
            }
        } catch (Exception e) {
            finished = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (finished) {
            item.filePath = file.getAbsolutePath();
            item.progress = 100;
            new DatabaseHelper(this).addDownload(item);
        } else {
            file.delete();
        }
        // Recorded before it leaves the lists, so a screen that sees it gone finds it stored.
        activeDownloads.remove(item);
        downloadList.remove(item);
    }

    /** The ongoing notification: the running item's title and percent, and its cancel action. */
    private Notification buildNotification(DownloadItem item) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.iv_downloading)
                .setContentTitle(getString(R.string.downloading))
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        if (item != null) {
            builder.setContentText(item.getTitle()).setProgress(100, item.progress, item.progress == 0);
            Intent cancel = new Intent(this, DownloadService.class);
            cancel.setAction(ACTION_CANCEL_SINGLE);
            cancel.putExtra("stream_id", item.streamId);
            PendingIntent pending = PendingIntent.getService(this, item.streamId == null ? 0 : item.streamId.hashCode(),
                    cancel, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.addAction(0, getString(R.string.cancel), pending);
        }
        return builder.build();
    }
}
