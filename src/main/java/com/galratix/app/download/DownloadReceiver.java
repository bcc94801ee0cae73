/*
 * Handles DownloadManager completion broadcasts. It looks up the status of the finished task,
 * reports success or failure to the matching DownloadRequest held by the DownloadClient singleton,
 * and removes that request from the client's list. Failures with insufficient space or reason 1009
 * also show a toast.
 */
package com.galratix.app.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

/**
 * TODO: Downloadに対しての各種状態を受け取る
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action))
        {
            // -1 stands for a missing extra.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // ダウンロードが完了したファイルの情報を照会する
            DownloadManager.Query query = new DownloadManager.Query();

            query.setFilterById(downloadId);

            DownloadManager dm = DownloadClient.getInstance(context).getDownloadManager();
            Cursor cursor = dm.query(query);

            // データがない場合は何もしない
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }

            // Null when the task was not started through DownloadClient or has already been
            // removed; in that case only the toast and the log line can run.
            DownloadRequest request = DownloadClient.getInstance(context).getDownloadRequest(downloadId);

            // 以下、ダウンロード結果に応じたメッセージを表示する
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(columnIndex);
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL	:	// ダウンロード完了
                    if (request != null){
                        request.downloadSuccess(request);
                        DownloadClient.getInstance(context).removeDownloadRequest(downloadId);
                    }
                    break;

                // This case has no break, so it falls through into the paused, pending and running
                // labels; they only break, so the fall-through adds no further effect.
                case DownloadManager.STATUS_FAILED:

                    columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
                    int reason = cursor.getInt(columnIndex);
                    // The reason is written to standard output for every failure, including
                    // reasons that get no toast.
                    System.out.println("reason = "+reason );

                    switch (reason) {
                        case DownloadManager.ERROR_INSUFFICIENT_SPACE :
                            Toast.makeText(context,"ファイル容量が不足しています。", Toast.LENGTH_SHORT).show();
                            break;

                        case 1009:
                            // A duration of 0 is the value of Toast.LENGTH_SHORT.
                            Toast.makeText(context,"同じファイルが既に存在しています。", 0).show();
                            break;
                    }

                    if (request != null){
                        request.downloadFailed(request);
                        DownloadClient.getInstance(context).removeDownloadRequest(downloadId);
                    }
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                default:
                    break;
            }

            cursor.close();
        }
    }

}
