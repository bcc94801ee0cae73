/*
 * Keeps a process-wide list of download tasks and starts new ones. addDownloadRequest caps the
 * list at three before start assigns an id, skips a request whose target file exists while a task
 * for the same URL is listed, and executes a DownloadTask. Callers later look tasks up by item, id
 * or file name to rebind listeners or cancel them; an id of 0 means nothing was started or found.
 */
package com.galratix.app.store.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galratix.app.common.DmmCommonUtil;
import com.galratix.app.store.R;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

public final class DownloadClient {
    /**
     * The first context passed to getInstance is kept for the life of the process; contexts passed
     * later are ignored.
     */
    @SuppressLint("StaticFieldLeak")
    public static DownloadClient INSTANCE;

    public final Context context;

    /**
     * Holds DownloadTask objects in start order; this class only ever adds to it.
     */
    public final LinkedList tasks;

    public static synchronized DownloadClient getInstance(@NonNull final Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DownloadClient(context);
        }
        return INSTANCE;
    }
    public DownloadClient(@NonNull final Context context) {
        this.context = context;
        tasks = new LinkedList();
    }
    /**
     * Refuses with a toast and returns 0 when three or more tasks are listed; otherwise returns
     * start's id, which is also 0 for a duplicate.
     */
    public final synchronized int addDownloadRequest(@NonNull final DownloadRequest request) {
        int count = tasks.size();
        if (count >= 3) {
            Toast.makeText(context, R.string.download_limit_over, Toast.LENGTH_LONG).show();

            return 0;
        }
        return start(request);
    }
    /**
     * A request matches only when its isOlg flag equals isOlg; an olg request then matches on
     * appId or, failing that, contentId, and any other on contentId. The first match gets listener
     * attached and its id returned; null itemInfo or no match gives 0.
     */
    public final int getCurrentDownloadId(@Nullable final String itemInfo, final boolean isOlg, @Nullable final DownloadRequest.DownloadRequestListener listener) {
        int id = 0;
        if (itemInfo != null) {
            for (Iterator localIterator = tasks.iterator(); localIterator.hasNext(); ) {
                DownloadTask task = (DownloadTask) localIterator.next();
                if (task != null) {
                    DownloadRequest request = task.request;
                    if (request != null) {
                        if (request.isOlg != isOlg) {

                        } else if ((isOlg) && (itemInfo.equals(request.appId))) {
                            request.listener = listener;
                            return task.id;
                        } else if (!itemInfo.equals(request.contentId)) {

                        } else {
                            request.listener = listener;
                            return task.id;
                        }
                    }
                }
            }
        }
        return id;
    }
    /**
     * Cancels the queued task with this id; its notification goes with it.
     */
    public final synchronized void cancel(int id) {
        // Every listed task with this id is cancelled, and the task stays in the list.
        for (Object task : tasks) {
            if (((DownloadTask) task).id == id) {
                ((DownloadTask) task).cancel(true);
            }
        }
    }

    @Nullable
    public final DownloadTask findDownloadTaskFromFileName(@NonNull String fileName) {
        if (DmmCommonUtil.isEmpty(fileName)) {
            return null;
        }
        for(Iterator localIterator = tasks.iterator();localIterator.hasNext(); ) {
            DownloadTask task = (DownloadTask) localIterator.next();
            // Assumes each listed task carries a request; the first file name match wins.
            if (fileName.equals(task.request.fileName)) {
                return task;
            }
        }
        return null;
    }

    public final int start(@NonNull DownloadRequest request) {
        boolean exists = false;
        String downloadDirPath = request.downloadDirPath;
        String fileName = request.fileName;
        // The URL check runs only when the file is already on disk; a missing file always gets a
        // new task, even if the same URL is being downloaded.
        if (new File(downloadDirPath, fileName).exists()) {
            exists = true;
        }
        if (exists) {
            String url = request.url;
            DownloadTask task = null;
            for (Iterator localIterator = tasks.iterator(); localIterator.hasNext(); ) {
                task = (DownloadTask) localIterator.next();
                if (task.request.url.equals(url)) {
                    break;
                }
                task = null;
            }
            if (task != null) {
                return 0;
            }
        }
        Iterator localIterator = tasks.iterator();
        // The new id is one more than the largest listed id, starting at 1: with ids 1 and 4
        // listed the new task gets 5.
        int id = 1;
        while (localIterator.hasNext()) {
            int id1 = ((DownloadTask) localIterator.next()).id;
            if (id1 >= id) {
                id = id1 + 1;
            }
        }
        DownloadTask.DownloadTaskListener listener = new DownloadTask.DownloadTaskListener() {

        };
        AsyncTask<Void, Void, Boolean> task = new DownloadTask(context, request, id, listener);
        tasks.add(task);
        // The task is listed before it executes, so lookups can find it as soon as it starts.
        task.execute(new Void[0]);

        return id;
    }
}
