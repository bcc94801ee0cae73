/*
 * Handles the reply to the app-detail request. It stores the application, game player and account
 * info on the fragment, builds an ApplicationUtil from them and pushes it into the recently played
 * list. When application info is present, it sends the screen and view_item analytics. It then
 * closes the progress dialog and shows the success view. On an error reply it removes the recent
 * entry for the kept appId and shows the fail view.
 */
package com.galratix.app.store.fragment;

import com.galratix.app.connection.DmmApiError;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.recent.sqlite.RecentDatabaseOpenHelper;
import com.galratix.app.store.entity.connection.GetAppDetailEntity;
import com.galratix.app.store.recent.GameListItemData;
import com.galratix.app.store.util.ApplicationUtil;

/**
 * 詳細画面取得のリスナー
 */
public final class DetailSuccessListener implements DmmListener {

    // 詳細画面取得時に必要なパラメータを保持しておく
    public final String appId;

    /**
     * Fragment that receives the fetched data and whose views are switched.
     */
    public final DetailFragment outer;

    /**
     * コンストラクタ
     */
    public DetailSuccessListener(DetailFragment f, String appId) {
        outer = f;
        this.appId = appId;
    }

    @Override
    public void onResponse(Object response) {
        // Json → Entity（レスポンス）に変換
        GetAppDetailEntity entity = (GetAppDetailEntity) response;
        GetAppDetailEntity.Data data = entity.getData();

        // 取得した情報をセット
        outer.appInfo = data.getApplication();
        // The fragment fields are set first because the util below copies them from the fragment.
        outer.playerInfo = data.getGamePlayer();
        outer.accountInfo = data.getAccountInfoEntity();

        // 取得した情報からユーティリティを生成し、最近遊んだに登録
        ApplicationUtil util = new ApplicationUtil();
        util.position = 0;
        util.context = outer.getActivity();
        util.playerInfo = outer.playerInfo;
        util.appInfo = outer.appInfo;
        // Assigned to the fragment before the recent push, so later handlers such as the login
        // callback can read appInfo and playerInfo through appUtil.
        outer.appUtil = util;
        RecentDatabaseOpenHelper.sInstance.pushRecentData(outer.appUtil);

        // Analytics are sent only when application info is present; the dialog is dismissed and
        // the success view shown either way.
        if (outer.appInfo != null) {
            String name = outer.appInfo.getAppName();
            String siteType = FirebaseEvent.getSiteType(outer.isAdult);
            FirebaseEvent screen = FirebaseEvent.createScreen("detail_access");
            screen.setIsAdult(outer.isAdult);
            screen.setIsPaid(true, false);
            screen.send();
            FirebaseEvent viewItem = FirebaseEvent.create("view_item");
            viewItem.setString("item_id", "paid");
            viewItem.setString("item_name", name);
            viewItem.setString("item_category", siteType);
            viewItem.send();
            FirebaseEvent.sendScreen("detail_title", FirebaseEvent.getSiteType(outer.isAdult), FirebaseEvent.getProductType(false, true), outer.appInfo.getAppName(), outer.appInfo.getContentId(), "", null);
        }
        outer.dismissProgressDialog();
        outer.setSuccessView();
    }

    @Override
    public void onErrorResponse(DmmApiError error) {
        // アプリ詳細が取得できなかったため
        // すでに最近遊んだにあるデータをクリアし、通信エラー表示
        RecentDatabaseOpenHelper.sInstance.deleteRecentData(appId, GameListItemData.GameKind.Paid);
        outer.dismissProgressDialog();
        outer.setFailView("\u901a\u4fe1\u30a8\u30e9\u30fc");
    }
}
