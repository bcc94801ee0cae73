/*
 * Watches one directory with FileObserver and, on each MODIFY event, updates the registered
 * progress widgets with the byte counts DownloadManager reports. Callers register a download id
 * together with a ProgressBar or TextProgressBar through addMonitorFile. onEvent copies the list,
 * resolves each id through the DownloadClient singleton, and acts only when the request has this
 * observer's content id and its file name equals the changed path. Other events in the
 * constructor's mask reach onEvent but are ignored. Every add, remove and scan of mFiles here
 * synchronizes on that list.
 */
package com.galratix.app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.FileObserver;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.galratix.app.common.TextProgressBar;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * TODO: 外部画面（FranemworkDlControlInjector）からもダウンロード状態を監視できるようにする為の仕組み。
 *
 */
public class DownloadObserver extends FileObserver{

    protected static final BigDecimal ONE_KB = BigDecimal.valueOf(1024);
    /**
     * ONE_MB also holds 1024, so dividing by ONE_KB and then by ONE_MB turns bytes into mebibytes.
     */
    protected static final BigDecimal ONE_MB = BigDecimal.valueOf(1024);

    public final ArrayList<MonitoringFile> mFiles;
    public final Context mContext;
    public final String mContentId;

    public DownloadObserver(Context context,String path,String contentId) {
        // The path given to onEvent is relative to this watched directory, which is why it can be
        // compared directly with a bare file name.
        super(path,FileObserver.MODIFY | FileObserver.CLOSE_WRITE | FileObserver.OPEN | FileObserver.MOVED_FROM | FileObserver.DELETE);
        mContext = context;
        mContentId = contentId;
        mFiles = new ArrayList<MonitoringFile>();
    }

    @Override
    public void onEvent(int event, String path){

        // Events that carry no file name relative to the watched directory are ignored.
        if(path == null){
            return;
        }

        //ダウンロード途中のみ
        if(event == FileObserver.MODIFY){
            ArrayList<MonitoringFile> files;
            synchronized (mFiles) {
                // The loop works on a copy, so widget updates run without holding the lock and
                // registrations from other threads cannot disturb the iteration.
                files = new ArrayList<MonitoringFile>(mFiles);
            }
            for(MonitoringFile file : files){

                DownloadClient downloadClient = DownloadClient.getInstance(mContext);

                DownloadRequest request = downloadClient.getDownloadRequest(file.getId());
                // Skips ids the client no longer tracks and downloads that belong to a different
                // content id.
                if(request == null || !request.getContentId().equals(mContentId)){
                    continue;
                }

                if(path.equals(request.getFileName())){

                    DownloadManager manager = downloadClient.getDownloadManager();

                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(request.getId());

                    Cursor cursor = manager.query(query);

                    if(cursor != null){
                        if(!cursor.moveToFirst()){
                            cursor.close();
                            continue;
                        }

                        //Cursorからデータを取得
                        BigDecimal soFarSize = BigDecimal.valueOf(cursor.getInt(cursor
                                .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
                        BigDecimal totalSize = BigDecimal.valueOf(cursor.getLong(cursor
                                .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));

                        BigDecimal remainder = totalSize;

                        // BigDecimal.divide without a rounding mode throws for a non-terminating
                        // quotient, but dividing by 1024 always terminates. For example, 1,572,864
                        // bytes gives 1536 and then 1.5.
                        remainder = soFarSize.divide(ONE_KB);
                        remainder = remainder.divide(ONE_MB);
                        soFarSize = remainder;

                        remainder = totalSize.divide(ONE_KB);
                        remainder = remainder.divide(ONE_MB);
                        totalSize =  remainder;


                        // A visible TextProgressBar takes precedence over the plain bar; its label
                        // reads, for example, "1.50 / 3.00 MB".
                        if(file.getTextProgress() != null && file.getTextProgress().getVisibility() == View.VISIBLE){
                            //プログレス
                            DecimalFormat df = new DecimalFormat("0.00");
                            StringBuffer buff = new StringBuffer().append(df.format(soFarSize))
                                    .append(" / ").append(df.format(totalSize)).append(" MB");


                            file.getTextProgress().setText(buff.toString());

                            // Dividing to the integral value by 1 truncates, so 1.5 MB becomes 1,
                            // and the text bar advances in whole megabytes; intValue truncates the
                            // same way for the plain bar.
                            BigDecimal totalQuotient = totalSize.divideToIntegralValue(BigDecimal.valueOf(1));
                            BigDecimal quotient = soFarSize.divideToIntegralValue(BigDecimal.valueOf(1));

                            file.getTextProgress().setProgress(quotient.intValue());
                            file.getTextProgress().setMax(totalQuotient.intValue());
                        }else if(file.getProgress() != null){
                            file.getProgress().setProgress(soFarSize.intValue());
                            file.getProgress().setMax(totalSize.intValue());
                        }

                        cursor.close();
                    }
                }
            }
        }

        return;
    }


    /**
     * Used for the text variant. A null or hidden TextProgressBar gets no updates, since this
     * entry leaves the plain progress bar unset.
     */
    public void addMonitorFile(long downLoadId ,TextProgressBar progress,Button button){

        MonitoringFile file = new MonitoringFile();
        file.setId(downLoadId);
        file.setTextProgress(progress);
        file.setButton(button);

        synchronized (mFiles) {
            mFiles.add(file);
        }

    }

    /**
     * Registers an entry with no button.
     */
    public void addMonitorFile(long downLoadId ,ProgressBar progress){
        this.addMonitorFile(downLoadId, progress, null);
    }

    public void addMonitorFile(long downLoadId ,ProgressBar progress,Button button){

        MonitoringFile file = new MonitoringFile();
        file.setId(downLoadId);
        file.setProgress(progress);
        file.setButton(button);

        synchronized (mFiles) {
            mFiles.add(file);
        }

    }


    /**
     * Removes only the first entry with that id; the break avoids continuing the for-each loop
     * over the changed list.
     */
    public void removeMonitorFile(long downLoadId){

        synchronized (mFiles) {
        for (MonitoringFile file : mFiles) {
            if(file.getId() == downLoadId){
                mFiles.remove(file);
                break;
            }
        }
        }
    }

    public void removeAllMonitorFile(){
        synchronized (mFiles) {
            mFiles.clear();
        }
    }

    /**
     * Pairs a DownloadManager id with the widgets to update; each addMonitorFile overload sets
     * only one of textProgress or progress.
     */
    public class MonitoringFile {
        public TextProgressBar textProgress;
        public ProgressBar progress;
        public  long id;
        public Button button;

        public TextProgressBar getTextProgress() {
            return textProgress;
        }
        public void setTextProgress(TextProgressBar textProgress) {
            this.textProgress = textProgress;
        }
        public ProgressBar getProgress() {
            return progress;
        }
        public void setProgress(ProgressBar progress) {
            this.progress = progress;
        }
        public long getId() {
            return id;
        }
        public void setId(long id) {
            this.id = id;
        }
        public Button getButton() {
            return button;
        }
        public void setButton(Button button) {
            this.button = button;
        }
    }

    /**
     * Returns the live list that the other methods lock on, not a copy.
     */
    public ArrayList<MonitoringFile> getMonitorFiles(){
        return this.mFiles;
    }

    public Context getmContext() {
        return mContext;
    }

    public String getmContentId() {
        return mContentId;
    }

    /**
     * Checks, under the same lock, whether any registered entry has the given id.
     */
    public boolean isContained(long downLoadId){

        synchronized (mFiles) {
        for (MonitoringFile file : mFiles) {
            if(downLoadId == file.getId()){
                return true;
            }
        }
        }

        return false;

    }
}
