package com.galratix.app.store.recent;

import com.galratix.app.store.base.LoginCheckCallback;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.MyGameListEntity;
import com.galratix.app.store.recent.GameListItemData.GameKind;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.commonmark.internal.BlockContent;

public final class MyGameListListener implements StoreWebApiListener, Response.ErrorListener {
    public final LoginCheckCallback callback;

    public MyGameListListener(LoginCheckCallback loginCheckCallback) {
        this.callback = loginCheckCallback;
    }

    @Override
    public void onErrorResponse(BlockContent errorEntity) {
        LoginCheckCallback loginCheckCallback = this.callback;
        // A lineCount of 401 counts as an authorization failure.
        boolean z = errorEntity.lineCount == 401;
        ((RecentGameUtil) loginCheckCallback.recentGameUtil).onGetFreeMyAppError(z);
    }

    @Override
    public void onResponse(Object obj) {
        LoginCheckCallback loginCheckCallback = this.callback;
        MyGameListEntity myGameListEntity = (MyGameListEntity) obj;
        if (myGameListEntity != null) {
            RecentGameUtil recentGameUtil = (RecentGameUtil) loginCheckCallback.recentGameUtil;
            GameKind gameKind = recentGameUtil.mKind;
            // A null kind means all kinds, so both the app and the browser ids are added.
            if (gameKind == null || gameKind == GameKind.App) {
                recentGameUtil.addFreeIdToIgnoreList(myGameListEntity.getApp());
            }
            RecentGameUtil latestUtil = (RecentGameUtil) loginCheckCallback.recentGameUtil;
            GameKind latestKind = latestUtil.mKind;
            if (latestKind == null || latestKind == GameKind.Browser) {
                latestUtil.addFreeIdToIgnoreList(myGameListEntity.getBrowser());
            }
        }
        ((RecentGameUtil) loginCheckCallback.recentGameUtil).fetchNextIgnoreGameList();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LoginCheckCallback loginCheckCallback = this.callback;
        boolean z = false;
        if (volleyError != null && volleyError.getMessage() != null) {
            volleyError.getMessage();
        }
        // Only an HTTP 401 counts as unauthorized; a null error or missing response is a plain
        // failure.
        if (!(volleyError == null || volleyError.networkResponse == null || volleyError.networkResponse.statusCode != 401)) {
            z = true;
        }
        ((RecentGameUtil) loginCheckCallback.recentGameUtil).onGetFreeMyAppError(z);
    }
}
