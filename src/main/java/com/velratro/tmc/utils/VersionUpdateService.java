/*
 * Downloads an APK in the background while showing a progress notification, then opens the system
 * installer on the saved file. onStartCommand sets up the notification, records the version name
 * and starts a DownloadAPKThread, which streams the URL to external storage and reports back
 * through a Handler with progress, completion or error messages. The handler refreshes or cancels
 * the notification and, on completion or error, stops the service. fileTotalSize, downloadingSize
 * and versionName are shared between the worker thread and the handler.
 */
package com.velratro.tmc.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.velratro.tmc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class VersionUpdateService extends Service {
    private final String TAG = VersionUpdateService.class.getSimpleName();
    /**
     * One fixed id, so each notify replaces the previous progress notification and a single cancel
     * removes it.
     */
    private final int NOTIFY_ID = 10;
    private final int MSG_UPDATE_PROGRESS = 1;
    private final int MSG_DOWNLOAD_COMPLETED = 2;
    private final int MSG_DOWNLOAD_ERROR = 3;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Set by the worker thread and read by updateNotification to turn bytes into a percentage.
     */
    private long fileTotalSize;
    private long downloadingSize;
    private String versionName;


    /**
     * Created without a looper argument, so it binds to the thread that constructs the service,
     * which is the main thread; notification updates, toasts and starting the installer therefore
     * run there, not on the download thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    updateNotification();
                    break;
                case MSG_DOWNLOAD_COMPLETED:
                    // msg.obj carries the saved file path; stopSelf after completion or error ends
                    // the service, and onDestroy then clears the notification.
                    onDownloadCompleted(msg.obj);
                    stopSelf();
                    break;
                case MSG_DOWNLOAD_ERROR:
                    onDownloadError();
                    stopSelf();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null after the system restarts a service; START_NOT_STICKY keeps it
        // from being recreated that way, and a null intent simply starts nothing.
        if (intent != null) {
            // The builder must exist before the download starts so progress messages have
            // something to update, and versionName must be set before the thread starts because
            // the thread reads it to build the save path.
            initNotificationView();
            versionName = intent.getStringExtra("version_name");
            startDownloadAPK(intent.getStringExtra("download_url"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFY_ID);
        }
        notificationManager = null;
        notificationBuilder = null;
    }

    private void initNotificationView() {
        // On API 26 and later a notification needs a channel; the "download" id created here must
        // match the id given to the builder below.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("download", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
        }

        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(this, "download");
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
            notificationBuilder.setDefaults(36);
            // A maximum of 100 makes every progress value a percentage.
            notificationBuilder.setProgress(100, 0, false);
        }
    }

    private void updateNotification() {
        if (notificationBuilder != null) {
            int progress = 0;
            // Guards against dividing by zero and skips the math before any bytes arrive; integer
            // division truncates before rounding, so 1023 of 2048 bytes gives 102300 / 2048 = 49,
            // shown as "49%".
            if (fileTotalSize > 0 && downloadingSize > 0) {
                progress = Math.round(downloadingSize * 100 / fileTotalSize);
            }
            notificationBuilder.setProgress(100, progress, false);
            notificationBuilder.setContentText(String.format(getResources().getString(R.string.downloading_apk), progress + "%"));
            // Reusing NOTIFY_ID replaces the existing notification instead of stacking new ones.
            notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
        }
    }

    private void onDownloadError() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFY_ID);
        }
        // Nulling the builder makes any progress message still queued with its one-second delay a
        // no-op in updateNotification.
        notificationBuilder = null;
        ToastUtils.showTextToast("哎呀~ 下载出错了！");
    }

    private void onDownloadCompleted(Object obj) {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFY_ID);
        }
        // Clearing the builder here also stops late delayed progress messages from bringing the
        // notification back.
        notificationBuilder = null;
        if (obj != null) {
            File apkFile = new File(obj.toString());
            if (apkFile.exists()) {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(this, "com.velratro.tmc.fileprovider", apkFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // NEW_TASK is needed because the activity is started from a Service context
                    // rather than from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apkFile),
                            "application/vnd.android.package-archive");
                }
                startActivity(intent);
            }
        }
    }

    private void startDownloadAPK(String downloadUrl) {
        // Each start command launches its own thread; VersionUpdateUtils checks whether the
        // service is already running before starting it.
        new DownloadAPKThread(downloadUrl).start();
    }

    private class DownloadAPKThread extends Thread {
        private String downloadUrl;

        public DownloadAPKThread(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        @Override
        public void run() {
            // URLUtil.isNetworkUrl accepts only http and https URLs; anything else, including the
            // empty string that VersionUpdateUtils sends for a missing URL, goes straight to the
            // error message.
            if (!TextUtils.isEmpty(downloadUrl) && URLUtil.isNetworkUrl(downloadUrl)) {
                if (!DeviceUtils.isSDCardAvailable()) {
                    handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                    return;
                }
                URL url = null;
                try {
                    url = new URL(downloadUrl);
                } catch (MalformedURLException e) {
                    handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                    return;
                }
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    URLConnection httpConn = url.openConnection();
                    httpConn.connect();
                    inputStream = httpConn.getInputStream();
                    if (inputStream == null) {
                        handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                        return;
                    }

                    // getContentLength returns -1 when the server sends no length, so unknown and
                    // zero sizes are both treated as errors, guaranteeing a positive total for the
                    // percentage.
                    long lengthOfFile = httpConn.getContentLength();
                    if (lengthOfFile < 1) {
                        handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                        return;
                    }

                    fileTotalSize = lengthOfFile;
                    // The name is appended straight after "velratro/tmc", so versionName "2.1.0"
                    // gives a file named tmc2.1.0.apk inside a velratro folder on external
                    // storage.
                    String savePath = Environment.getExternalStorageDirectory() + File.separator + "velratro/tmc" + versionName + ".apk";
                    File saveFile = new File(savePath);
                    if (!saveFile.getParentFile().exists()) {
                        saveFile.getParentFile().mkdirs();
                    }
                    // An existing file is reused; FileOutputStream truncates it, so an earlier
                    // partial download of the same version is overwritten.
                    if (!saveFile.exists() && saveFile.createNewFile() == false) {
                        handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                        return;
                    }

                    fileOutputStream = new FileOutputStream(saveFile);
                    int bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];
                    int length = 0;
                    int index = 0;
                    downloadingSize = 0;
                    // read fills up to 1024 bytes per call and returns -1 at end of stream; the
                    // running total counts the bytes actually read, not the buffer size.
                    while ((length = inputStream.read(buffer)) != -1) {
                        index++;
                        downloadingSize = downloadingSize + length;
                        fileOutputStream.write(buffer, 0, length);
                        // Refresh the progress on the first chunk and every 100 chunks after
                        if (index == 1 || index % 100 == 0) {
                            // With reads of at most 1 KB, updates go out at chunks 1, 100, 200 and
                            // so on, roughly every 100 KB or less, each shown one second after it
                            // is queued.
                            handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
                        }
                    }
                    // The save path travels as msg.obj so the handler can open that exact file.
                    Message msg = Message.obtain(handler, MSG_DOWNLOAD_COMPLETED, savePath);
                    msg.sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                } finally {
                    // Close failures are only logged; the completion or error message has already
                    // been sent.
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Reached when the URL is empty or not http or https.
                handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
            }
        }
    }
}
