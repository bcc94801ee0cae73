/*
 * Abstract holder for one download: its URL, notification title, target file name and directory,
 * optional HTTP headers, DownloadManager id and a caller-defined payload of type T.
 * DownloadClient.start fills in downloadDirPath and id. Subclasses supply downloadSuccess and
 * downloadFailed, which DownloadClient and DownloadReceiver call when the task ends, passing the
 * request itself as the argument.
 */
package com.galratix.app.download;

import java.util.Map;

/**
 * ダウンロード要求の情報を保持し、結果を受け取る
 */

public abstract class DownloadRequest<T>{

    public String downloadUrl;
    public String title;
    public String fileName;
    /**
     * Neither constructor sets this; it stays null until DownloadClient.start assigns a directory.
     */
    public String downloadDirPath;
    public Map<String, String> headers;
    /**
     * 0 means not yet linked to a task; start tests for 0 after its search to tell whether an
     * existing task was adopted.
     */
    public long id = 0;// リクエストID
    public T dlContent = null;
    /**
     * DownloadObserver and getDownloadRequestWithContentId match requests by calling equals on
     * this value.
     */
    public String contentId = null;

    public String getContentId() {
        return this.contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Leaves headers null, so start adds no extra request headers.
     */
    public DownloadRequest(String url,String title,String contentId,String fileName,T dlContent)
    {
        this.downloadUrl = url;
        this.title = title;
        this.contentId = contentId;
        this.fileName = fileName;
        this.headers = null;
        this.dlContent = dlContent;
    }

    public DownloadRequest(String url,String title,String contentId,String fileName,Map<String, String> headers,T dlContent)
    {
        this.downloadUrl = url;
        this.title = title;
        this.contentId = contentId;
        this.fileName = fileName;
        this.headers = headers;
        this.dlContent = dlContent;
    }

    public T getDlContent() {
        return this.dlContent;
    }
    public void setDlContent(T dlContent) {
        this.dlContent = dlContent;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
    public String getDownloadDirPath() {
        return downloadDirPath;
    }
    public void setDownloadDirPath(String downloadDirPath) {
        this.downloadDirPath = downloadDirPath;
    }
    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    //ダウンロード成功時
    public abstract void downloadSuccess(DownloadRequest downloadRequest);
    //ダウンロード失敗時
    public abstract void downloadFailed(DownloadRequest downloadRequest);


    public long getId() {
        return id;
    }


    public void setId(long id) {
        this.id = id;
    }


    /**
     * @return downloadUrl
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }


    /**
     * @param downloadUrl セットする downloadUrl
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


    /**
     * @return title
     */
    public String getTitle() {
        return title;
    }


    /**
     * @param title セットする title
     */
    public void setTitle(String title) {
        this.title = title;
    }


}
