package com.galratix.app.store.download;

/**
 * ダウンロード要求
 */
public final class DownloadRequest {

    /**
     * アプリID
     */
    public String appId;

    /**
     * コンテンツID
     */
    public String contentId;

    /**
     * タイトル
     */
    public String title;

    /**
     * ダウンロードされるファイル名
     */
    public String fileName;

    /**
     * ダウンロードURL
     */
    public String url;

    /**
     * アプリのダウンロードURL
     */
    public String appUrl;

    /**
     * license_uid
     */
    public String licenseUID;

    /**
     * DL対象が18禁かどうか
     */
    public boolean isAdult;

    /**
     * Whether the target is an online game.
     */
    public boolean isOlg;

    public boolean isUpdExt;

    /**
     * ダウンロード完了時の通知
     */
    public DownloadRequest$DownloadRequestListener listener;

    /**
     * ダウンロードのタスクID
     */
    public long id;

    /**
     * ダウンロードファイルを保存するディレクトリパス
     */
    public String downloadDirPath;
}
