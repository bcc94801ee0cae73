/*
 * Carries the parameters of one download as public mutable fields, each with a setter that assigns
 * it without checks. The fields say what is fetched and where it is saved, which app, content or
 * product it belongs to, flags about the item, and the listener told when the download ends.
 * DownloadObserver matches a changed file to a request by comparing the file name and then appId,
 * or contentId when appId is null.
 */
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

    public boolean isOlg;

    public boolean isUpdExt;

    /**
     * ダウンロード完了時の通知
     */
    public DownloadRequestListener listener;

    /**
     * ダウンロードのタスクID
     */
    public long id;

    /**
     * ダウンロードファイルを保存するディレクトリパス
     */
    public String downloadDirPath;

    /**
     * 商品ID
     */
    public String productId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setLicenseUID(String licenseUID) {
        this.licenseUID = licenseUID;
    }

    public void setAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public void setOlg(boolean isOlg) {
        this.isOlg = isOlg;
    }

    public void setUpdExt(boolean isUpdExt) {
        this.isUpdExt = isUpdExt;
    }

    /**
     * Takes the nested DownloadRequestListener, not the top-level
     * DownloadRequest$DownloadRequestListener; the two are separate types and cannot be used in
     * place of each other.
     */
    public void setListener(DownloadRequestListener listener) {
        this.listener = listener;
    }

    public void setDownloadDirPath(String downloadDirPath) {
        this.downloadDirPath = downloadDirPath;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * ダウンロード終了時イベントの受け取り
     */
    public interface DownloadRequestListener {

        void downloadSuccess(final DownloadRequest request);

        void downloadFailed(final DownloadRequest request);

    }
}
