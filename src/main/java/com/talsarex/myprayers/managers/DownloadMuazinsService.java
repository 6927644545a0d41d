/*
 * Downloads one muazin audio file on a background worker thread and saves it as the muazin index
 * plus .mp3 in the app's external files directory. onHandleIntent reads the URL, index and name
 * from the intent and posts a notification whose id is the index. downloadFile then fetches the
 * body synchronously through Retrofit, and saveResponseBody streams it to disk. Progress goes both
 * to that notification and, as local broadcasts on action "message-progress", to listeners that
 * tell muazins apart by index. The fields are filled per intent and read by every helper, and on
 * failure the partly written file is found by name and deleted.
 */
package com.talsarex.myprayers.managers;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.screens.settings.DownloadProgress;
import com.talsarex.myprayers.screens.settings.MuazinApi;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

public class DownloadMuazinsService extends IntentService {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private String muazinName;
    /**
     * Whole megabytes of the response length, truncated. It is set while saving and read again
     * when the notification text is built.
     */
    private int totalMb;
    /**
     * Taken from the intent, it serves both as the notification id and as the base name of the
     * saved file.
     */
    private int muazinIndex;

    public DownloadMuazinsService() {
        super("Download Service");
    }

    /**
     * Copies the body to disk in 4 KB chunks, and a null body counts as a failed download. The
     * completion notice is sent after the loop ends but before the streams are flushed and closed.
     */
    private void saveResponseBody(ResponseBody responseBody) throws IOException {
        if (responseBody != null) {
            int count;
            byte[] data = new byte[4096];
            // contentLength is -1 when the server sends no length. That makes totalMb 0 and keeps
            // the percentage at 0.
            long total = responseBody.contentLength();
            long currentTime = System.currentTimeMillis();
            long progress = 0;
            InputStream input = new BufferedInputStream(responseBody.byteStream(), 8192);
            // The name is the index alone, so index 3 writes 3.mp3, and a later download for the
            // same index overwrites the earlier file.
            File file = new File(getExternalFilesDir(null), muazinIndex + ".mp3");
            OutputStream output = new FileOutputStream(file);
            // Counts elapsed seconds. Each report raises it by one, so the next report needs more
            // time since the start.
            int time = 1;
            while ((count = input.read(data)) != -1) {
                progress += count;
                // Truncates toward zero: 5,242,880 bytes gives 5, and 1,500,000 gives 1.
                totalMb = (int) (total / (Math.pow(1024.0, 2.0)));
                // Rounds instead of truncating, so 1,572,864 bytes (1.5 MB) shows as 2.
                double progressMb = Math.round((double) progress / Math.pow(1024.0, 2.0));
                // Percent done: 2,621,440 of 5,242,880 bytes gives 50; 0 while the length is unknown.
                int progressValue = total > 0 ? (int) (progress * 100 / total) : 0;

                long deltaTime = System.currentTimeMillis() - currentTime;
                DownloadProgress downloadProgress = new DownloadProgress();
                downloadProgress.setTotalSize(totalMb);
                // Report progress at most once per second
                if (deltaTime > time * 1000) {
                    downloadProgress.setDownloadedSize((int) progressMb);
                    downloadProgress.setProgress(progressValue);
                    updateProgress(downloadProgress);
                    time++;
                }

                // The report comes before this write, so the reported progress counts bytes read,
                // not bytes written.
                output.write(data, 0, count);
            }
            notifyDownloadComplete();
            output.flush();
            output.close();
            input.close();
        } else {
            notifyDownloadFailed();
        }
    }

    /**
     * Lists the external files directory and returns the path whose name, stripped of its last
     * extension, equals the index; for example 3.mp3 matches index 3. It returns null when the
     * directory lists nothing.
     */
    private String findDownloadedFile() {
        String filePath = null;
        List<String> names = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        File file = new File(String.valueOf(getExternalFilesDir(null)));
        File[] files = file.listFiles();

        if (files != null) {
            for (File inFile : files) {
                // Only the final dot suffix is removed, so a.b.mp3 becomes a.b, and a name without
                // a dot stays whole.
                names.add(inFile.getName().replaceFirst("[.][^.]+$", ""));
                paths.add(inFile.getPath());
            }
        }

        try {
            if (paths.size() > 0) {
                filePath = paths.get(names.indexOf(String.valueOf(muazinIndex)));
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }

        return filePath;
    }

    /**
     * Runs the request synchronously on the service's worker thread. Retrofit needs a base URL to
     * build, and the muazin url itself goes to MuazinApi.downloadMuazin.
     */
    private void downloadFile(String url) {
        final Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.baseUrl("https://goo.gl/");

        Call<ResponseBody> call = retrofit.build().create(MuazinApi.class).downloadMuazin(url);

        try {
            // Retrofit's body() is null for a non-success HTTP response, which saveResponseBody
            // treats as a failure.
            ResponseBody body = call.execute().body();
            saveResponseBody(body);
        } catch (IOException e) {
            e.printStackTrace();
            // Network and disk errors from the request or from saving end up here, so the partly
            // written file gets removed.
            notifyDownloadFailed();
        }
    }

    /**
     * Broadcasts 100 percent with the failure flag off, then replaces the progress notification
     * under the same id with a completion notice that has no bar.
     */
    private void notifyDownloadComplete() {
        DownloadProgress downloadProgress = new DownloadProgress();
        downloadProgress.setProgress(100);
        broadcastProgress(downloadProgress, false);

        notificationManager.cancel(muazinIndex);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText(getString(R.string.download_notification_content_complete, muazinName));
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_check);
        notificationManager.notify(muazinIndex, notificationBuilder.build());
    }

    /**
     * Deletes this index's file if one exists, broadcasts a null progress with the failed flag
     * set, and switches the notification to the failure text and icon.
     */
    private void notifyDownloadFailed() {
        String filePath = findDownloadedFile();

        if (filePath != null) {
            File localFile = new File(filePath);
            if (localFile.exists()) {
                localFile.delete();
            }
        }

        broadcastProgress(null, true);
        notificationManager.cancel(muazinIndex);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText(getString(R.string.download_notification_content_failed));
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        notificationManager.notify(muazinIndex, notificationBuilder.build());
    }

    /**
     * Receivers read "download-muazin-index" to tell which muazin an update belongs to. The
     * progress extra is null on failure.
     */
    private void broadcastProgress(DownloadProgress downloadProgress, boolean failed) {
        Intent intent = new Intent("message-progress");
        intent.putExtra("download-broadcast", downloadProgress);
        intent.putExtra("download-muazin-index", muazinIndex);
        intent.putExtra("failed-broadcast", failed);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    /**
     * Sends the broadcast and redraws the notification with a bar out of 100 and text of the form
     * name, downloaded/total, then the size unit string.
     */
    private void updateProgress(DownloadProgress downloadProgress) {
        broadcastProgress(downloadProgress, false);
        notificationBuilder.setProgress(100, downloadProgress.getProgress(), false);

        notificationBuilder.setContentText(
                muazinName + " "
                        + downloadProgress.getDownloadedSize() + "/"
                        + totalMb + " "
                        + getString(R.string.download_notification_size)
        );

        notificationManager.notify(muazinIndex, notificationBuilder.build());
    }

    /**
     * IntentService handles queued intents one after another on its worker thread, so the shared
     * fields describe one download at a time.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String muazinUrl = intent.getStringExtra("download-muazin-url");
        // Falls back to 2 when the extra is missing.
        muazinIndex = intent.getIntExtra("download-muazin-index", 2);
        muazinName = intent.getStringExtra("download-muazin-name");

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // The id of the channel.
        String id = "com.talsarex.myprayers.general_notification";

        // Create a notification channel for Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = "General Notifications";
            NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);

            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationBuilder = new NotificationCompat.Builder(this, id);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
        notificationBuilder.setContentTitle(getString(R.string.download_notification_title));
        notificationBuilder.setContentText(getString(R.string.download_notification_content, muazinName));
        notificationBuilder.setAutoCancel(true);

        // The start notice goes up before the download begins. Later updates reuse the same id and
        // replace it.
        notificationManager.notify(muazinIndex, notificationBuilder.build());

        downloadFile(muazinUrl);
    }

    /**
     * Removes the download notification when the app's task is swiped away.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {

        notificationManager.cancel(muazinIndex);
    }
}
