package com.galratix.app.store.download;

import android.widget.ProgressBar;

/**
 * ダウンロード監視用のファイル情報
 */
public final class DownloadObserver$MonitoringFile {

    /**
     * ダウンロードのタスクID
     */
    public long id;

    /**
     * 進捗表示用の ProgressBar
     */
    public ProgressBar progress;

}
