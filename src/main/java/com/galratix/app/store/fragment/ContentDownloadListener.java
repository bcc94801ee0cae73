/*
 * Handles the reply to the download-URL request for the detail fragment. When the reply reports
 * success, it checks connectivity and the mobile-data setting, sends an install or update click,
 * and builds a DownloadRequest from the fragment's app info and queues it. A queued request then
 * shows the download area, binds the cancel button and registers the progress bar with the
 * observer. An API error or a failed event only shows a message, and all state is read from or
 * written to the owning fragment.
 */
package com.galratix.app.store.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;

import com.galratix.app.connection.DmmApiError;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.R;
import com.galratix.app.store.download.DownloadRequest;
import com.galratix.app.store.entity.connection.ContentDownloadUrlEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.util.ApplicationUtil;

import com.galratix.app.util.NetworkUtil;

/**
 * ダウンロードURL取得時のリスナー
 */
public final class ContentDownloadListener implements DmmListener {
    
    /**
     * Owning fragment: every callback reads its app info, clients and context through it and
     * updates its UI.
     */
    public final DetailFragment outer;

    public ContentDownloadListener(DetailFragment f) {
        outer = f;
    }

    @Override
    public void onResponse(final Object response) {
        // Json → Entity（レスポンス）に変換
        ContentDownloadUrlEntity entity = (ContentDownloadUrlEntity) response;

        // A false event means the API answered but refused; its error text is appended to the
        // message in the else branch.
        if (entity.getEvent()) {
            // ダウンロードURL取得成功時の処理
            String downloadUrl = entity.getData().getUrl();
            // ネットワークに接続できているかを確認
            if (!NetworkUtil.isOnline(outer.appContext)) {
                // ネットワーク未接続
                outer.showMsg(outer.getString(R.string.error_network_message));
                // Returning here skips the analytics click and queues nothing.
                return;
            }
            SharedPreferences pref = outer.getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
            // The default of true means mobile data counts as allowed until the setting is stored;
            // only a stored false combined with a mobile-data status blocks the download.
            if (!pref.getBoolean("threeg", true) && "NetworkReachableMobileData".equals(NetworkUtil.getNetworkStatus(outer.appContext))) {
                // ユーザが3G通信が許可されていない場合
                outer.showMsg(outer.getString(R.string.download_mobile_data_setting_msg));
                return;
            }
            // 3Gが利用可能な場合のみ処理を実施
            // アップデートの場合は「update」、新規の場合は「install」をクリックとして送信
            if (outer.appUtil.hasUpdate()) {
                // Reported as an update when appUtil says one is available, as an install
                // otherwise.
                outer.sendAnalyticsClick(0, "update");
            } else {
                outer.sendAnalyticsClick(0, "install");
            }
            Context ctx = outer.appContext;
            PaidGameEntity appInfo = outer.appInfo;
            // ダウンロードリクエストを発行
            DownloadRequest dr = new DownloadRequest();
            dr.url = downloadUrl;
            dr.contentId = appInfo.getContentId();
            dr.title = appInfo.getAppName();
            dr.fileName = ApplicationUtil.getDownloadFileName(appInfo.getContentId());
            dr.downloadDirPath = ApplicationUtil.getDownloadBaseDir(ctx);
            dr.listener = outer.getDownloadRequestListener();
            dr.licenseUID = outer.mAgent.getUniqueId();
            dr.isAdult = outer.isAdult;
            // A returned id of 0 is treated as not queued; any other value identifies this
            // download for cancelling and progress tracking.
            int downloadId = outer.downloadClient.addDownloadRequest(dr);
            if (downloadId == 0) {
                outer.showMsg(outer.getString(R.string.download_error_noid));
            } else {
                // ダウンロード中のビューを表示
                outer.showDownloadArea(true);
                View buttonCancel = outer.getActivity().findViewById(R.id.frgm_detail_bt_cancel);
                // The lambda captures downloadId, so the cancel button always targets the download
                // just queued.
                buttonCancel.setOnClickListener(view -> outer.cancelDownload(downloadId));
                // 対象データのプログレスバーを登録
                outer.mObserver.addMonitorFile(downloadId, (ProgressBar) outer.getView().findViewById(R.id.frgm_detail_progress));
            }
        } else {
            outer.showMsg(outer.getString(R.string.download_error_geturl)+ ": " +entity.getError());
        }
    }

    @Override
    public void onErrorResponse(DmmApiError error) {
        // ダウンロードURLの取得に失敗
        outer.showMsg(outer.getString(R.string.download_error_geturl)+ ": " +error.mErrorCode);
    }
}
