/*
 * Callback pair reporting a DownloadRequest's outcome, with separate success and failure methods.
 */
package com.galratix.app.store.download;

/**
 * ダウンロード終了時イベントの受け取り
 */
public interface DownloadRequest$DownloadRequestListener {

    void downloadSuccess(final DownloadRequest request);

    void downloadFailed(final DownloadRequest request);

}
