/*
 * Wraps the platform DownloadManager as a process-wide singleton and keeps its own list of
 * DownloadRequest objects for tasks it has started or resumed. addDownloadRequest checks that list
 * against downloadMaxCount and shows a toast. start then picks a destination directory and either
 * adopts an existing DownloadManager task whose local file has the same name or enqueues a new
 * one. Entries leave the list through removeDownloadRequest, which start, cancel and
 * DownloadReceiver call. The lookup methods search the same list by file name, content id or
 * download id.
 */
package com.galratix.app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.galratix.app.common.FileUtil;
import com.galratix.app.common.L;
import com.galratix.app.store.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class DownloadClient {
    public static DownloadClient INSTANCE;

    public final DownloadManager downloadManager;
    /**
     * Its size is what addDownloadRequest compares with downloadMaxCount, so a request that is
     * never removed keeps occupying a slot.
     */
    public final ArrayList<DownloadRequest> downloadRequests;
    /**
     * With the default of one, a second addDownloadRequest call is refused until the first request
     * has been removed from downloadRequests.
     */
    public int downloadMaxCount = 1;
    /**
     * When false, start limits new tasks to Wi-Fi; when true, mobile networks are allowed as well.
     */
    public boolean isMobileData = false;

    public DownloadClient(Context context){
        this.downloadManager =  (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.downloadRequests = new ArrayList<DownloadRequest>();
    }

    /**
     * Builds "<external root>/<package name>/download"; for example, a root of /storage/emulated/0
     * and package com.example give /storage/emulated/0/com.example/download.
     */
    public static String getDownloadExternalStoragePath(Context context){
        return String.format("%s/%s/%s",
                FileUtil.getExternalStoragePath(),
                context.getPackageName(),
                "download");
    }

    /**
     * start uses this app-specific tmp directory as the destination when the external root lies
     * under /storage, and as the fallback when enqueue throws SecurityException.
     */
    public static String getDownloadExternalStorageTmpPath(Context context){
        return context.getExternalFilesDir("tmp").getPath();
    }

    /**
     * Returns the app-specific files directory named download; start uses it when
     * isExternalStorage is false.
     */
    public static String getDownloadInternalStoragePath(Context context){
        return context.getExternalFilesDir("download").getPath();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the context is used
     * only to fetch DownloadManager, so contexts passed on later calls are ignored.
     */
    public static synchronized DownloadClient getInstance(Context context){

        if(INSTANCE == null ){
            INSTANCE = new DownloadClient(context);
        }

        return INSTANCE;
    }

    //外部ストレージのパスが/storage配下かどうか
    public static boolean isStorage(){
        // True for a root such as /storage/emulated/0 and false for one such as /mnt/sdcard; start
        // uses this to choose the tmp directory over the public one.
        String path = FileUtil.getExternalStoragePath();
        return path.startsWith("/storage");
    }

    /**
     * Returns the task id from start, or 0 when the limit is reached. For example, with
     * downloadMaxCount 1 and one listed request, 1 < 1 is false, so only the error toast is shown.
     */
    public synchronized long addDownloadRequest(Context context ,DownloadRequest downloadRequest,boolean isExternalStorage ){

        long id = 0;
        StringBuffer messagebuf = null;

        //ダウンロード数の上限チェック。
        if(this.downloadRequests.size() < this.downloadMaxCount ){
            id = start(context ,downloadRequest, isExternalStorage);

            messagebuf = new StringBuffer()
                    .append(downloadRequest.getTitle())
                    .append(context.getString(R.string.download_start_from_browser_title));

            Toast.makeText(context, messagebuf.toString(), Toast.LENGTH_LONG).show();

        }else{
            String errorMessage = "ダウンロードできるコンテンツの上限数を超えています";
            Toast.makeText(context,errorMessage,Toast.LENGTH_LONG ).show();
        }

        return id;
    }

    /**
     * Sets the request's directory, then resumes a matching task or enqueues a new one, and
     * returns the DownloadManager id stored on the request.
     */
    public final long start(Context context , DownloadRequest downloadRequest,Boolean isExternalStorage){

        //DL先の変更
        if(isExternalStorage){
            // The public download directory is created even when isStorage later sends the file to
            // the tmp directory.
            File dir = new File(this.getDownloadExternalStoragePath(context));
            if(!dir.exists()){
                dir.mkdirs();
            }

            if(this.isStorage()){
                downloadRequest.setDownloadDirPath(this.getDownloadExternalStorageTmpPath(context));
            }else{
                downloadRequest.setDownloadDirPath(this.getDownloadExternalStoragePath(context));
            }

        }else{
            downloadRequest.setDownloadDirPath(this.getDownloadInternalStoragePath(context));
        }

        String path = downloadRequest.getDownloadDirPath();
        String fileName = downloadRequest.getFileName();

        //初期設定
        long downloadTaskId = 0;
        File file = new File(path,fileName);


        // A file already at the target path triggers a search through DownloadManager's tasks for
        // one whose local file has the same name, so an earlier task can be adopted instead of
        // downloading again.
        if (file.exists()){
        //同名のファイルが既に存在する場合

            DownloadManager.Query query = new DownloadManager.Query();
            // The OR of all five status flags makes the query return tasks in every state.
            query.setFilterByStatus(
                    DownloadManager.STATUS_PAUSED |
                            DownloadManager.STATUS_RUNNING |
                            DownloadManager.STATUS_SUCCESSFUL |
                            DownloadManager.STATUS_PENDING |
                            DownloadManager.STATUS_FAILED);

            Cursor cursor = this.downloadManager.query(query);
            cursor.moveToFirst();

            String downloadFileName = null;

            // Rows with no local URI, or whose file no longer exists, are skipped. The first row
            // whose existing file name equals the request's file name is adopted, and the break
            // below ends the loop only in that case.
            for(int ii = 0; ii < cursor.getCount(); ii++){

                String  uriString =	cursor.getString(
                        cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                if(uriString == null ){
                    cursor.moveToNext();
                    continue;
                }else{
                    File downloadTaskFile = new File(Uri.parse(uriString).getPath());
                    if(!downloadTaskFile.exists()){
                        cursor.moveToNext();
                        continue;
                    }else{
                        downloadFileName = downloadTaskFile.getName();
                    }
                }

                if( !downloadRequest.getFileName().equals(downloadFileName)){
                    cursor.moveToNext();
                    continue;
                }else{
                    //作品情報と再開したいDLタスクのuri情報が一致した。
                    downloadRequest.setId( cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
                    this.downloadRequests.add(downloadRequest);
                    long downloadId = downloadRequest.getId();

                    // A task that has already finished is reported at once through downloadSuccess
                    // and dropped from the list, so it does not hold a slot against
                    // downloadMaxCount.
                    if(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL){
                        downloadRequest.downloadSuccess(downloadRequest);
                        this.removeDownloadRequest(downloadId);
                    }
                }
                break;
            }
            cursor.close();

            // This relies on the id being 0 on entry (the field's initial value); only a matched
            // row replaces it.
            if (downloadRequest.getId() == 0){
                //再開できるDLタスクが無い場合は既存ファイルを削除して新たにダウンロードする
                file.delete();
            }else{
                return downloadRequest.getId();
            }
        }

        // URL のパースと DownloadManager.Request インスタンスの生成
        Uri uri = Uri.parse(downloadRequest.getDownloadUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //保存先
        Uri destUri = Uri.fromFile(new File(downloadRequest.getDownloadDirPath(), downloadRequest.getFileName()));
        request.setDestinationUri(destUri);

        //ダウンロード通知欄のタイトル
        request.setTitle(downloadRequest.getTitle());

        //ネットワークタイプ
        if(isMobileData){
            // Mobile data is added to Wi-Fi only when setMobileData(true) was called before this
            // request was built.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
        }else{
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }

        //header設定
        if(downloadRequest.getHeaders() != null && downloadRequest.getHeaders().size() > 0){
            for(Map.Entry entry : (Set<Map.Entry>) downloadRequest.getHeaders().entrySet()){
                request.addRequestHeader((String) entry.getKey(),(String) entry.getValue());
            }
        }

        try {
            //ダウンロード
            downloadTaskId = this.downloadManager.enqueue(request);
            downloadRequest.setId(downloadTaskId);
            this.downloadRequests.add(downloadRequest);

        } catch (SecurityException e) {
            //Requestで指定したパスに保存できない場合はtmpディレクトリに保存する
            File destTmpFile = new File(this.getDownloadExternalStorageTmpPath(context), downloadRequest.getFileName());
            // The request's directory is updated to match the new destination, so it reports where
            // the file is actually written.
            downloadRequest.setDownloadDirPath(destTmpFile.getParent());

            //保存先
            destUri = Uri.fromFile(destTmpFile);
            request.setDestinationUri(destUri);

            //ダウンロード
            downloadTaskId = this.downloadManager.enqueue(request);
            downloadRequest.setId(downloadTaskId);
            this.downloadRequests.add(downloadRequest);

            L.v(e.getMessage());
        }

        return downloadTaskId;
    }

    /**
     * Removing the list entry as well stops the cancelled task from counting toward
     * downloadMaxCount.
     */
    public void cancel(Context context,long downloadId ){
        // ダウンロードリクエストをキャンセルする
        this.downloadManager.remove(downloadId);
        //removeメソッド時点でレコードが削除されるため、自作したdownloadRequestsのレコードを消す必要がある
        this.removeDownloadRequest(downloadId);
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller affect the limit check
     * and the lookups.
     */
    public ArrayList<DownloadRequest> getAllDownloadRequests(){
        return this.downloadRequests;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * Linear search that returns the first listed request with an equal file name, or null when
     * none matches.
     */
    public DownloadRequest getDownloadRequest(String fileName){

        DownloadRequest request = null;
        DownloadRequest target = null;

        for (Iterator<DownloadRequest> iterator = this.downloadRequests.iterator(); iterator.hasNext();) {
            request = (DownloadRequest) iterator.next();

            if(request.getFileName().equals(fileName)){
                target = request;
                break;
            }
        }

        return target;
    }

    /**
     * Same search keyed on content id; it returns the first match or null.
     */
    public DownloadRequest getDownloadRequestWithContentId(String contentId){

        DownloadRequest request = null;
        DownloadRequest target = null;

        for (Iterator<DownloadRequest> iterator = this.downloadRequests.iterator(); iterator.hasNext();) {
            request = (DownloadRequest) iterator.next();

            if(request.getContentId().equals(contentId)){
                target = request;
                break;
            }
        }

        return target;
    }

    /**
     * Same search keyed on the DownloadManager id; DownloadReceiver and DownloadObserver resolve
     * their ids through this method.
     */
    public DownloadRequest getDownloadRequest(long downloadId){

        DownloadRequest request = null;
        DownloadRequest target = null;

        for (Iterator<DownloadRequest> iterator = this.downloadRequests.iterator(); iterator.hasNext();) {
            request = (DownloadRequest) iterator.next();

            if(request.getId() == downloadId){
                target = request;
                break;
            }
        }
        return target;
    }

    /**
     * Puts a request back in the list without enqueuing anything or checking downloadMaxCount, and
     * returns the id it already holds.
     */
    public long recycleRequest(DownloadRequest request) {

        this.downloadRequests.add(request);
        long downloadId = request.getId();


        return downloadId;
    }

    /**
     * Removes only the first entry with that id; breaking right after remove keeps the iterator
     * from advancing over the modified list, which would throw ConcurrentModificationException.
     */
    public synchronized void removeDownloadRequest(long downloadId){
        DownloadRequest request = null;
        for (Iterator<DownloadRequest> iterator = this.downloadRequests.iterator(); iterator.hasNext();) {
            request = (DownloadRequest) iterator.next();

            if(request.getId() == downloadId){
                this.downloadRequests.remove(request);
                break;
            }
        }
    }

    /**
     * No range check is made; a value of 0 or less makes addDownloadRequest refuse every request.
     */
    public void setDownloadMaxCount(int max){
        this.downloadMaxCount = max;
    }

    public void setMobileData(boolean isMobileData) {
        this.isMobileData = isMobileData;
    }
}
