/*
 * Watches a download directory and updates progress bars for registered download tasks on each
 * MODIFY event. Each registered entry pairs a task id with a ProgressBar. For every event, the
 * entry's id is looked up among DownloadClient's tasks while holding the client's lock. The task's
 * request must then match this observer's content id, and its file name must equal the changed
 * path. Byte counts are converted to kilobytes for the bar. The list is copy-on-write, so entries
 * can be added or removed while onEvent iterates.
 */
package com.galratix.app.store.download;

import android.content.Context;
import android.os.FileObserver;
import android.widget.ProgressBar;

import com.galratix.app.store.util.ApplicationUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ファイルのダウンロード状態を監視・通知するためのオブザーバ
 */
public final class DownloadObserver extends FileObserver {

    /**
     * Divisor for converting bytes to kilobytes. BigDecimal.divide without a MathContext succeeds
     * here because 1024 is a power of two, so every quotient of a whole number by it terminates.
     */
    public static final BigDecimal ONE_KB = BigDecimal.valueOf(1024L);
    /** コンテキスト */
    public final Context mContext;
    /**
     * 監視対象ファイルのリスト
     */
    public final CopyOnWriteArrayList<DownloadObserver$MonitoringFile> mFiles;
    public final String mContentId;
    /**
     * Highest kilobyte value pushed so far. It is shared by all monitored entries, so a bar moves
     * only when its task passes this single mark.
     */
    public int oldSetProgress;
    public DownloadObserver(final Context context, final String monitoringPath, final String contentId) {
        // OPEN, CLOSE_WRITE, MOVED_FROM and DELETE are subscribed too, but onEvent acts only when
        // the event equals MODIFY exactly.
        super(monitoringPath, FileObserver.CLOSE_WRITE | FileObserver.MODIFY
                | FileObserver.OPEN | FileObserver.MOVED_FROM | FileObserver.DELETE);
        this.mContext = context;
        this.mContentId = contentId;
        mFiles = new CopyOnWriteArrayList<>();
        this.oldSetProgress = 0;
        File downloadDir = new File(ApplicationUtil.getDownloadBaseDir(context));
        downloadDir.exists();
    }

    /**
     * 監視対象ファイルをリストに追加
     *
     * @param id        ダウンロードのタスクID
     * @param progress  進捗表示用の ProgressBar
     */
    public void addMonitorFile(long id, ProgressBar progress) {
        DownloadObserver$MonitoringFile monitoringFile = new DownloadObserver$MonitoringFile();
        monitoringFile.id = id;
        monitoringFile.progress = progress;
        // Duplicate ids are not rejected; each call adds a separate entry.
        mFiles.add(monitoringFile);
    }

    /**
     * 監視対象ファイルをリストから削除
     */
    public void removeMonitorFile(long id) {
        // Removes only the first entry with this id. The copy-on-write iterator walks a snapshot,
        // so removing inside the loop does not throw.
        for (DownloadObserver$MonitoringFile monitoringFile : mFiles) {
            if (monitoringFile.id == id) {
                mFiles.remove(monitoringFile);
                break;
            }
        }
    }

    @Override
    public void onEvent(int event, final String path) {
        // FileObserver can pass a null path for some events; there is then no file name to match.
        if (path == null) {
            return;
        }

        if (event == FileObserver.MODIFY) {
            for (DownloadObserver$MonitoringFile file : mFiles) {
                // 監視対象のタスクIDに一致するダウンロードタスクを探す
                DownloadTask task = null;
                // A monitored id with no matching task in the queue is skipped.
                // addDownloadRequest adds to the queue under the client's lock.
                synchronized (DownloadClient.getInstance(mContext)) {
                    Iterator iterator = DownloadClient.getInstance(mContext).tasks.iterator();
                    while (iterator.hasNext()) {
                        DownloadTask candidate = (DownloadTask) iterator.next();
                        if (candidate.id == file.id) {
                            task = candidate;
                            break;
                        }
                    }
                }
                if (task == null) {
                    continue;
                }
                DownloadRequest request = task.request;
                if (request == null) {
                    continue;
                }
                boolean trial;
                // appId takes precedence, and contentId is read only when appId is null. If both
                // are null, the equals call throws.
                if (request.appId != null) {
                    trial = request.appId.equals(this.mContentId) && path.equals(request.fileName);
                } else {
                    trial = request.contentId.equals(this.mContentId) && path.equals(request.fileName);
                }
                if (trial) {
                    // Example: 5,242,880 of 10,485,760 bytes gives 5120 of 10240 KB. intValue
                    // drops the fraction, so 1,500 bytes shows as 1 KB.
                    final BigDecimal fileSize = new BigDecimal(task.downloadFileSize);
                    final BigDecimal downloadedSize = new BigDecimal(task.downloadedSize);

                    BigDecimal downloadedKb = downloadedSize.divide(ONE_KB);
                    BigDecimal fileSizeKb = fileSize.divide(ONE_KB);
                    // Reduce false-positive value.
                    int downloadedKbValue = downloadedKb.intValue();
                    // Only a value above the last one pushed updates the bar, so a repeated or
                    // stale event never moves progress backwards.
                    if (downloadedKbValue > this.oldSetProgress) {
                        file.progress.setProgress(downloadedKbValue);
                        file.progress.setMax(fileSizeKb.intValue());
                        this.oldSetProgress = downloadedKbValue;
                    }
                }
            }
        }
    }
}
