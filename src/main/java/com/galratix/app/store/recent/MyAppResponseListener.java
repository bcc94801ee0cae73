/*
 * Handles the reply to the purchased-apps request made by RecentGameUtil. On success, each content
 * id the user owns is added once to the shared static ignore list, and the recent-games list is
 * then delivered. On an error with a context present, a toast is shown and the list is delivered
 * without new purchased ids.
 */
package com.galratix.app.store.recent;

import android.widget.Toast;

import com.galratix.app.connection.DmmApiError;

import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.entity.connection.GetMyAppEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;

import java.util.ArrayList;
import java.util.List;

public final class MyAppResponseListener implements DmmListener {
    public final RecentGameUtil recentGameUtil;

    public MyAppResponseListener(RecentGameUtil recentGameUtil) {
        this.recentGameUtil = recentGameUtil;
    }

    @Override
    public void onResponse(Object obj) {
        RecentGameUtil recentGameUtil = this.recentGameUtil;
        // The response is cast without a check, so anything other than a GetMyAppEntity fails with
        // ClassCastException.
        GetMyAppEntity.Data data = ((GetMyAppEntity) obj).getData();
        if (data != null) {
            List<PaidGameEntity> applicationEntity = data.getApplicationEntity();
            if (!(applicationEntity == null || applicationEntity.size() == 0)) {
                for (PaidGameEntity paidGameEntity : applicationEntity) {
                    String contentId = paidGameEntity.getContentId();
                    if (contentId != null) {
                        ArrayList ignoreList = RecentGameUtil.mIgnoreContentIdList;
                        if (!ignoreList.contains(contentId)) {
                            ignoreList.add(contentId);
                        }
                    }
                }
            }
        }
        // Runs even when data or its entity list is null or empty, so the callback still receives
        // a result on success.
        recentGameUtil.fetchFilteredRecentGames();
    }

    @Override
    public void onErrorResponse(DmmApiError errorEntity) {
        RecentGameUtil recentGameUtil = this.recentGameUtil;
        // The code 510 is handled as an auth failure and logs the user out, but the list is still
        // delivered below.
        if (errorEntity.mErrorCode == 510) {
            recentGameUtil.mAuthAgent.logout(true);
        }
        // The 510 logout above happens regardless of this check; only the toast and the delivery
        // depend on a context.
        if (recentGameUtil.mContext != null) {
            Toast.makeText(recentGameUtil.mContext, StoreWebApiConnection.API_PARAMS_ERR[1], 1).show();
            recentGameUtil.fetchFilteredRecentGames();
        }
    }
}
