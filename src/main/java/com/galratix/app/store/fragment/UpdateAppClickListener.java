/*
 * Handles clicks on the update screen's buttons, choosing its action by the type given at
 * construction: 1 starts downloading the store app, 0 opens the support page in a browser, and any
 * other value opens the legal notice page. The download path checks connectivity and the
 * mobile-data setting, deletes an earlier file at the target path, queues a DownloadRequest on the
 * owning fragment's DownloadClient, and registers the returned id with the fragment's
 * DownloadObserver alongside the progress bar. It reads the owner's public fields and views, so a
 * click needs the fragment's activity and view present.
 */
package com.galratix.app.store.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.galratix.app.store.R;
import com.galratix.app.store.download.DownloadRequest;
import com.galratix.app.store.util.ApplicationUtil;

import java.io.File;

import com.galratix.app.util.NetworkUtil;

/**
 * アプリアップデートのクリックイベント
 * type: 0 サポートページへのリンク
 * type: 1 ダウンロード開始処理
 * それ以外: 法令表記ページへのリンク
 *
 */
public final class UpdateAppClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so one listener instance always performs the same action.
     */
    private final int clickType;

    private final UpdateAppFragment owner;

    public UpdateAppClickListener(final UpdateAppFragment owner, final int type) {
        this.clickType = type;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The default branch is written before case 0, but Java matches case labels first, so 0
        // still reaches the support link and only values other than 0 and 1 reach default.
        switch (clickType){
            case 1:
                // Read at click time, so it holds whatever the update-info response last stored
                // and is null before that response arrives.
                String downloadUrl = this.owner.mDownloadUrl;
                //ネットワークチェック
                if(!NetworkUtil.isOnline(this.owner.appContext)){
                    owner.showMsg(owner.getString(R.string.error_network_message));

                } else {
                    // 当該ファイルが存在すれば削除する
                    String DownloadPath = ApplicationUtil.getDownloadBaseDir(this.owner.appContext);
                    String DownloadFileName = ApplicationUtil.getDownloadFileName("DMMGameStore");
                    File fromFile = new File(DownloadPath, DownloadFileName);
                    // Clears a leftover file so the new download starts with nothing at that path.
                    if (fromFile.exists()) {
                        fromFile.delete();
                    }
                    // 通信状態と3G許可設定チェック
                    boolean communicationTo3gFlag = owner.getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("threeg", true);
                    // Blocks only when the setting is off and the connection is reported as mobile
                    // data; any other status proceeds to the download.
                    if (!communicationTo3gFlag && "NetworkReachableMobileData".equals(NetworkUtil.getNetworkStatus(this.owner.appContext))) {
                        owner.showMsg(owner.getString(R.string.download_mobile_data_setting_msg));
                    } else {
                        //ダウンロードリスナーの初期化
                        String downloadDir = ApplicationUtil.getDownloadBaseDir(owner.appContext);
                        String filename = ApplicationUtil.getDownloadFileName("DMMGameStore");
                        // Computed before the listener so the callback can capture it; the install
                        // intent opens this path once the download succeeds.
                        String finalDestination = ApplicationUtil.getDownloadFullFilePath(owner.appContext, "DMMGameStore");
                        // The finished store APK goes to the installer; a failed one leaves no
                        // partial file. Either way the update button comes back.
                        DownloadRequest.DownloadRequestListener downloadListner = new DownloadRequest.DownloadRequestListener() {
                            @Override
                            public void downloadSuccess(DownloadRequest request) {
                                // The download can finish after the user has left the screen;
                                // isAdded guards the view update and startActivity, which need an
                                // attached fragment.
                                if (owner.isAdded()) {
                                    owner.showDownloadArea(false);
                                    owner.startActivity(ApplicationUtil.getInstallIntent(owner.appContext, finalDestination));
                                }
                            }

                            @Override
                            public void downloadFailed(DownloadRequest request) {
                                // The partial file is deleted even when the fragment is detached,
                                // since this step does not touch the view.
                                new File(downloadDir, filename).delete();
                                if (owner.isAdded()) {
                                    owner.showDownloadArea(false);
                                }
                            }
                        };
                        int downloadId = 0;
                        Resources res = this.owner.appContext.getResources();
                        //ダウンロードリクエスト作成
                        DownloadRequest downloadRequest = new DownloadRequest();
                        downloadRequest.url = downloadUrl;
                        downloadRequest.contentId = "DMMGameStore";
                        downloadRequest.title = res.getString(R.string.app_name_store);
                        downloadRequest.fileName = ApplicationUtil.getDownloadFileName("DMMGameStore");
                        downloadRequest.downloadDirPath = ApplicationUtil.getDownloadBaseDir(this.owner.appContext);
                        downloadRequest.listener = downloadListner;
                        // An id of 0 is treated as a rejected request; any other value is used for
                        // cancelling and progress monitoring.
                        downloadId = owner.downloadClient.addDownloadRequest(downloadRequest);
                        if (downloadId == 0) {
                            //ダウンロード情報が取得できない場合は、エラーとして画面にもおとす。
                            owner.showMsg(owner.getString(R.string.download_error_noid));
                        } else {
                            //ダウンロード情報取得できた場合
                            //ダウンロードエリア表示
                            owner.showDownloadArea(true);
                            // downloadId is reassigned above, so it is copied into a final local
                            // for the cancel lambda to capture.
                            final int id = downloadId;
                            // Replaces the cancel button's listener on each start, so it cancels
                            // the newest download id.
                            owner.getActivity().findViewById(R.id.frgm_detail_bt_cancel).setOnClickListener(cancel -> {
                                owner.downloadClient.cancel(id);
                                owner.showDownloadArea(false);
                            });
                            ProgressBar b = (ProgressBar) owner.getView().findViewById(R.id.frgm_detail_progress);
                            // Registers the id and bar with the observer that onCreate started
                            // watching over the download directory.
                            owner.mObserver.addMonitorFile(downloadId, b);
                        }
                    }
                }

                break;
            default:
                // Hands the link to whatever app handles ACTION_VIEW, leaving this screen on the
                // back stack.
                Uri uri = Uri.parse("https://terms.store.example/commerce_games/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                owner.startActivity(intent);
                break;
            case 0:
                Uri lowpriceSupportUri = Uri.parse("https://help.store.example/support/netgame/");
                Intent lowpriceSupportIntent = new Intent(Intent.ACTION_VIEW, lowpriceSupportUri);
                owner.startActivity(lowpriceSupportIntent);
                break;
        }
    }
}
