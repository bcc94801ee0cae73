/*
 * Receives the user's free-game list for RecentGameUtil. The app and browser game ids, chosen by
 * the util's current kind, go into the shared ignore list, and the util then advances to its
 * purchased-apps step. Store errors and Volley errors both reduce to one unauthorized flag, which
 * is passed to onGetFreeMyAppError.
 */
package com.galratix.app.store.recent;

import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.MyGameListEntity;
import com.galratix.app.store.recent.GameListItemData.GameKind;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MyGameListListener implements StoreWebApiListener, Response.ErrorListener {
    public final RecentGameUtil recentGameUtil;

    public MyGameListListener(RecentGameUtil recentGameUtil) {
        this.recentGameUtil = recentGameUtil;
    }

    @Override
    public void onErrorResponse(StoreWebApiError errorEntity) {
        // An error code of 401 counts as an authorization failure.
        boolean z = errorEntity.mErrorCode == 401;
        this.recentGameUtil.onGetFreeMyAppError(z);
    }

    @Override
    public void onResponse(Object obj) {
        MyGameListEntity myGameListEntity = (MyGameListEntity) obj;
        if (myGameListEntity != null) {
            RecentGameUtil recentGameUtil = this.recentGameUtil;
            GameKind gameKind = recentGameUtil.mKind;
            // A null kind means every kind is wanted, so both the app list and the browser list
            // are added.
            if (gameKind == null || gameKind == GameKind.App) {
                recentGameUtil.addFreeIdToIgnoreList(myGameListEntity.getApp());
            }
            RecentGameUtil latestUtil = this.recentGameUtil;
            GameKind latestKind = latestUtil.mKind;
            if (latestKind == null || latestKind == GameKind.Browser) {
                latestUtil.addFreeIdToIgnoreList(myGameListEntity.getBrowser());
            }
        }
        // Advances the step even when the entity is null; at step 1 this either requests purchased
        // apps or delivers the list directly.
        this.recentGameUtil.fetchNextIgnoreGameList();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        boolean z = false;
        if (volleyError != null && volleyError.getMessage() != null) {
            volleyError.getMessage();
        }
        // Only an HTTP 401 counts as unauthorized; an error without a network response, such as a
        // timeout, is handled as a plain failure.
        if (!(volleyError == null || volleyError.networkResponse == null || volleyError.networkResponse.statusCode != 401)) {
            z = true;
        }
        this.recentGameUtil.onGetFreeMyAppError(z);
    }
}
