/*
 * Downloads one file over HTTP in the background, resuming from whatever bytes the target file
 * already holds, and mirrors its state in a status-bar notification and optional toasts. The
 * worker sends a HEAD request to learn the total size, checks free storage, may first call
 * request.appUrl with a time parameter, then issues a ranged GET and writes to the file while
 * raising a whole-number percentage. The byte counters, progress and errorStatus are fields
 * written on the worker thread and read by the UI-thread callbacks. The framework calls
 * onPreExecute, then doInBackground, then onPostExecute, or onCancelled after a cancel. Both of
 * the last two remove the task from DownloadClient's tasks only when a task listener was given.
 */
package com.galratix.app.store.download;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galratix.app.common.FileUtil;
import com.galratix.app.store.R;
import com.galratix.app.store.util.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One instance serves one request and, as an AsyncTask, can be executed only once; its id is
 * shared by the request, the notification and the notification slot that onCancelled clears.
 */
public final class DownloadTask extends AsyncTask<Void, Void, Boolean> {
    public final Context context;

    /**
     * Notification id; onPreExecute also copies it into request.id.
     */
    public final int id;
    public final DownloadRequest request;
    public final DownloadTaskListener listener;
    /**
     * Built once in the constructor from the request's title, content id and flags, and reused by
     * every callback.
     */
    public final DownloadNotification notification;
    /**
     * Failure cause read by onPostExecute: 2 for a malformed URL, 3 for lack of storage, 4 for an
     * I/O error; the starting value 1 matches no case, so such failures get only the generic error
     * toast.
     */
    public int errorStatus;
    /**
     * Total size from the HEAD Content-Length; 0 means unknown, which disables the completeness
     * check, the range end and progress updates.
     */
    public long downloadFileSize;
    /**
     * Bytes on disk so far: the resume offset before the GET, then the running count.
     */
    public long downloadedSize;
    /**
     * Last published percentage, 0 to 100; it only grows, so onProgressUpdate runs at most once
     * per whole percent.
     */
    public int progress;

    /**
     * The fourth argument becomes listener; passing null suppresses toasts and removal from the
     * client's tasks.
     */
    public DownloadTask(Context context, DownloadRequest request, int id, DownloadTaskListener checkLoginCallback) {
        this.context = context;
        this.request = request;
        this.id = id;
        this.notification = new DownloadNotification(context, id, request.title, request.contentId, request.isAdult, request.isOlg);
        this.listener = checkLoginCallback;
        this.errorStatus = 1;
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream output = null;

        DownloadRequest request = this.request;
        try {
            // Any failure here, including a missing Content-Length that makes parseLong throw, is
            // swallowed and leaves downloadFileSize at 0, so the download goes on with an unknown
            // size.
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setUseCaches(false);
            connection.setRequestMethod("HEAD");
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK
                    && connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                this.downloadFileSize = 0;
            } else {
                this.downloadFileSize = Long.parseLong(connection.getHeaderField("Content-Length"));
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        File downloadedFileDir = new File(request.downloadDirPath);
        File downloadedFile = new File(downloadedFileDir, request.fileName);

        // If the directory cannot be made, createNewFile below throws and the task ends with
        // errorStatus still 1.
        downloadedFileDir.mkdirs();
        if(!downloadedFile.exists()) {
            try {
                downloadedFile.createNewFile();
            }catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // The existing file length becomes the resume offset. When it equals a known expected
            // size, the task reports success without a GET. With an unknown size of 0, the download
            // goes on.
            this.downloadedSize = downloadedFile.length();
            if(this.downloadFileSize > 0 && this.downloadedSize == this.downloadFileSize) {
                return true;
            }
        }

        // Only the missing bytes are checked: with 1000 bytes on disk of a 5000-byte file,
        // FileUtil is asked about 4000.
        if(FileUtil.isStorageOver(request.downloadDirPath, this.downloadFileSize - this.downloadedSize)) {
            this.errorStatus = 3;
            return false;
        }

        // 最初の接続で isOlg かつ isUpdExt でない場合、time 付きで接続確認
        if(this.downloadedSize == 0 && request.isOlg && (!request.isUpdExt)) {
            // Runs only before any byte exists, so a resumed download skips it; the response code
            // is read just to send the request, its body is ignored, and any failure stops the
            // task before the GET.
            connection = null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                connection = (HttpURLConnection) new URL(request.appUrl + "&time=" + sdf.format(new Date())).openConnection();
                connection.connect();
                connection.getResponseCode();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // ダウンロード開始
        connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setUseCaches(false);
            // Example: 1000 bytes on disk of a 5000-byte file gives bytes=1000-4999; with an
            // unknown size it gives bytes=1000-.
            connection.setRequestMethod("GET");
            // The range starts at the bytes already on disk, so the server sends only the
            // remainder; its end is the last byte's offset, or open when the size is unknown.
            connection.setRequestProperty("Range", downloadFileSize > 0
                    ? String.format("bytes=%d-%d", downloadedSize, downloadFileSize - 1)
                    : String.format("bytes=%d-", downloadedSize));
            // The cookie is sent only for a non-empty licenseUID.
            if (!CommonUtil.isEmpty(request.licenseUID)) {
                connection.setRequestProperty("Cookie", "licenseUID=" + request.licenseUID);
            }
            connection.connect();
            // Any status other than 200 or 206 fails without setting errorStatus.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK
                    && connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                return false;
            }
            in = connection.getInputStream();
            // A 200 answer carries the whole body, so the file is rewritten from the start;
            // otherwise append mode keeps the earlier bytes in front of the resumed ones.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                downloadedSize = 0;
            }
            output = new FileOutputStream(downloadedFile, downloadedSize > 0);
            final byte[] buffer = new byte[1024 * 4];
            // Reads up to 4 KB at a time until end of stream.
            while (true) {
                final int readNum = in.read(buffer, 0, buffer.length);
                if (readNum == -1) {
                    break;
                }
                // Cancellation is checked after each read that returned data; the partial file is
                // deleted, so a later run recreates it and starts from zero.
                if (isCancelled()) {
                    downloadedFile.delete();
                    return false;
                }
                // If the file has vanished from disk mid-download, the task fails instead of
                // writing.
                if (downloadedFile.exists()) {
                    output.write(buffer, 0, readNum);
                    downloadedSize += readNum;
                    if(downloadFileSize > 0 && downloadedSize > 0) {
                        // Example: 2,500,000 of 10,000,000 bytes gives 25.0, truncated to 25;
                        // publishProgress carries no values because onProgressUpdate reads the
                        // progress field.
                        int newProgress = (int) ((((double) downloadedSize/(double) downloadFileSize) * 100));
                        if (newProgress > progress) {
                            progress = newProgress;
                            publishProgress();
                        }
                    }
                } else {
                    return false;
                }
            }
            return true;
        }catch (MalformedURLException e) {
            e.printStackTrace();
            errorStatus = 2;
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            errorStatus = 4;
            return false;
        }finally {
            // Runs on every exit from the try, including the cancel and vanished-file returns.
            if (connection != null) {
                connection.disconnect();
            }
            if(in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so request.id is set before any listener
        // receives the request.
        request.id = id;
        if(listener != null) {
            Toast.makeText(context, request.title + this.context.getString(R.string.download_start_from_browser_title), Toast.LENGTH_LONG).show();
        }
        // Starts an ongoing notification at 0 of 100, which the user cannot dismiss while the
        // download runs.
        notification.initBuilder(notification.isOlg, false);
        notification.builder.setContentText(this.notification.context.getString(R.string.notify_downloading));
        notification.builder.setProgress(100, 0, false);
        notification.builder.setOngoing(true);
        notification.notifyToManager();
    }

    @Override
    public final void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        // Called on the UI thread for each publishProgress; the field is read here since no values
        // are passed.
        int progress = this.progress;
        DownloadNotification notification = this.notification;
        notification.builder.setContentText(notification.context.getString(R.string.notify_download_gauge, String.valueOf(progress)));
        notification.builder.setProgress(100, progress, false);
        notification.notifyToManager();

    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        DownloadNotification notification = this.notification;
        DownloadRequest request = this.request;
        // Both outcomes rebuild the notification as auto-cancelling with the done icon; only the
        // second argument to initBuilder and the text differ.
        if (result) {
            notification.initBuilder(notification.isOlg, true);
            notification.builder.setContentText(notification.context.getString(R.string.notify_downloaded));
            notification.builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            notification.builder.setOngoing(false);
            notification.builder.setAutoCancel(true);
            notification.notifyToManager();
            // request.listener is separate from the task listener and is told the outcome even
            // when toasts are suppressed.
            if(request.listener != null) {
                request.listener.downloadSuccess(request);
            }
        } else {
            notification.initBuilder(notification.isOlg, false);
            notification.builder.setContentText(notification.context.getString(R.string.notify_download_failed));
            notification.builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            notification.builder.setOngoing(false);
            notification.builder.setAutoCancel(true);
            notification.notifyToManager();
            if(request.listener != null) {
                request.listener.downloadFailed(request);
            }
        }
        // Toasts appear only when a DownloadTaskListener was supplied. A null listener means the
        // download runs silently apart from the notification.
        if(listener != null) {
            if (result) {
                Toast.makeText(context, request.title + this.context.getString(R.string.download_end_from_browser_title), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, request.title + this.context.getString(R.string.download_error_from_browser_title), Toast.LENGTH_LONG).show();
                // Adds a cause-specific toast after the generic one; errorStatus 1 has no case and
                // adds nothing.
                switch(this.errorStatus) {
                    case 2:
                        Toast.makeText(context, R.string.error_system_message, Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        Toast.makeText(context, R.string.download_storage_over, Toast.LENGTH_LONG).show();
                        break;
                    case 4:
                        Toast.makeText(context, R.string.error_network_message, Toast.LENGTH_LONG).show();
                        break;
                }
            }
            // リスナーから削除
            DownloadClient.getInstance(context).tasks.remove(this);
        }
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
        // After a cancel the framework calls this instead of onPostExecute, so the notification is
        // removed here and request.listener is not told.
        this.notification.manager.cancel(this.notification.id);
        if(listener != null) {
            Toast.makeText(context, request.title + this.context.getString(R.string.download_cancel_from_browser_title), Toast.LENGTH_LONG).show();
            DownloadClient.getInstance(context).tasks.remove(this);
        }
    }

    /**
     * Given by the download client; a task with one shows toasts and leaves the client's queue when
     * it ends.
     */
    public interface DownloadTaskListener {
    }
}
