/*
 * Shows the store app's update screen and drives its download. onCreate keeps the instance across
 * configuration changes, gets the shared DownloadClient and starts a DownloadObserver on the
 * download directory; onActivityCreated requests the update details, whose UpdateInfoListener
 * fills the views, stores the download URL and calls updateView. updateView, also run on each
 * resume, wires the update button to UpdateAppClickListener and, when a download id is saved,
 * shows the progress area and reattaches cancelling and progress monitoring. Its public fields are
 * shared with those two listener classes, and onDestroy unregisters the saved download and stops
 * the observer.
 */
package com.galratix.app.store.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galratix.app.store.R;
import com.galratix.app.store.connection.GetUpdateInfoConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.download.DownloadClient;
import com.galratix.app.store.download.DownloadObserver;
import com.galratix.app.store.entity.connection.GetUpdateInfoEntity;
import com.galratix.app.store.util.ApplicationUtil;
import com.galratix.app.store.view.ButtonTextView;
import com.galratix.app.store.view.ScrollView;

import com.galratix.app.store.util.CommonUtil;

/**
 * アプリアップデート画面
 *
 */
public class UpdateAppFragment extends Fragment {

    /**ダウンロードオブザーバー*/
    public DownloadObserver mObserver;

    /**アプリケーションコンテキスト*/
    public Context appContext;

    /**ダウンロードAPIインターフェース*/
    public DownloadClient downloadClient;

    /**DL先URL*/
    public String mDownloadUrl;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //情報通信
        StoreWebApiConnection connection =
                new GetUpdateInfoConnection(getActivity().getApplicationContext(),
                        "/update-info/detail", GetUpdateInfoConnection.EMPTY_MAP, GetUpdateInfoEntity.class, new UpdateInfoListener(this),
                        new UpdateInfoListener(this));
        // Set before connect so the connection has its required parameter names when it sends.
        connection.requiredParamNames = GetUpdateInfoConnection.REQUIRED_PARAM_NAMES;
        // A false return closes the screen through setFailView, the same way an error response
        // does.
        if (!connection.connect(1, false, null, null, true, true, 5 * 60 * 1000)) {
            setFailView("\u30d1\u30e9\u30e1\u30fc\u30bf");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps the observer, client and URL when the activity is recreated,
        // and onCreate is not run again then, so the observer is started only once per fragment.
        setRetainInstance(true);
        // The application context outlives the activity, so the retained fields and later toasts
        // do not refer to a destroyed activity.
        appContext = getActivity().getApplicationContext();
        //ダウンロードAPIインターフェースとダウンロードオブザーバーの取得、ダウンロード状態の監視開始
        downloadClient = DownloadClient.getInstance(appContext);
        mObserver = new DownloadObserver(appContext, ApplicationUtil.getDownloadBaseDir(appContext), "DMMGameStore");
        // Watching starts here and stops in onDestroy, spanning the fragment's whole retained
        // life.
        mObserver.startWatching();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }
        final Context context = getActivity();

        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_update_app, container, false);
        // The background color is applied only when both inflation and the activity succeeded; a
        // scroll view missing from the layout is skipped.
        if (rootView != null && context != null) {
            int color = context.getResources().getColor(R.color.contentBg);
            ScrollView dScrollView = (ScrollView) rootView.findViewById(R.id.fragment_detail_description_scroll);
            if (dScrollView != null) {
                dScrollView.setSolidColor(color);
            }

            ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.fragment_detail_overview_scroll);
            if (scrollView != null) {
                scrollView.setSolidColor(color);
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the button and download area reflect the saved download id at
        // that moment.
        updateView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mObserver != null) {
            // Only an id saved under the store's content id is unregistered; 0 means none is
            // saved.
            long downloadId = ApplicationUtil.getDownloadID(appContext, "DMMGameStore");
            if (downloadId != 0) {
                mObserver.removeMonitorFile(downloadId);
            }
            mObserver.stopWatching();
        }
    }


    //法令表記リンクのイベントリスナー
    public final UpdateAppClickListener legalCommerceClickListener = new UpdateAppClickListener(this, 2);

    /**
     * Shows the generic system error toast, since showMsg gets null, and closes the host activity;
     * the msg argument does not change what is shown.
     */
    public void setFailView(String msg) {
        showMsg(null);
        CommonUtil.isEmpty(msg);
        Activity activity = getActivity();
        // After the fragment detaches there is no activity left to close.
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * ダウンロードエリアを表示する。
     * @param isShow trueならダウンロードエリア表示、falseなら詳細実行エリア
     */
    public void showDownloadArea(boolean isShow) {
        int downloadAreaVisible;
        int execAreaVisible;
        if (isShow) {
            downloadAreaVisible = View.VISIBLE;
            execAreaVisible = View.GONE;
        } else {
            downloadAreaVisible = View.GONE;
            execAreaVisible = View.VISIBLE;
        }
        // Exactly one of the progress box and the exec box is visible after each call.
        getView().findViewById(R.id.frgm_detail_progressbox).setVisibility(downloadAreaVisible);
        getView().findViewById(R.id.fragm_detail_execbox).setVisibility(execAreaVisible);
    }

    /**
     * ダウンロードが開始できない場合のメッセージ表示処理
     * @param msg 表示メッセージ
     */
    public void showMsg(String msg) {
        // A null or empty message falls back to the generic system error text.
        if (CommonUtil.isEmpty(msg)) {
            Toast.makeText(appContext, appContext.getString(R.string.msg_error_system), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        }
    }


    /*
     * 更新ボタンとダウンロード状態に応じた表示を更新する
     */
    public void updateView() {

        // アプリケーション実行ボタン
        ButtonTextView execButton = (ButtonTextView) getActivity().findViewById(R.id.fragm_update_app_bt_exec);
        // The button is fully reset on each call, including a new type-1 listener, so repeated
        // resumes leave the same state.
        execButton.setVisibility(View.VISIBLE);
        execButton.setText(R.string.update);
        execButton.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_SECONDARY);
        execButton.setOnClickListener(new UpdateAppClickListener(this, 1));

        // A nonzero saved id is treated as an ongoing download from an earlier visit, so the
        // progress area is shown instead of the exec area.
        long downloadId = ApplicationUtil.getDownloadID(appContext, "DMMGameStore");
        if(downloadId != 0){

            //画面表示更新
            showDownloadArea(true);

            //キャンセルボタンイベント付与
            int reqId = ApplicationUtil.getDownloadID(appContext, "DMMGameStore");
            // The lambda captures reqId, read again from the saved id, and returns to the exec
            // area after cancelling.
            getActivity().findViewById(R.id.frgm_detail_bt_cancel).setOnClickListener(view -> {
                downloadClient.cancel(reqId);
                showDownloadArea(false);
            });
            //進捗情報設定処理
            mObserver.mFiles.clear();
            ProgressBar progress = (ProgressBar) getView().findViewById(R.id.frgm_detail_progress);
            mObserver.addMonitorFile(downloadId, progress);


        }else{
            showDownloadArea(false);

        }
    }
}
