/*
 * Builds the recent-games list for one kind, filtered by content ids the user already owns plus
 * one optional id to hide. When logged in and the shared ignore list needs loading,
 * fetchNextIgnoreGameList runs a step counter. The first step is a login check that leads to the
 * free-game request; the second, for Paid or null kind, is the purchased-apps request. The
 * listener classes feed ids back and call the next step. The chain ends in
 * fetchFilteredRecentGames, which reads the local recent database and hands the result to the
 * Callback.
 */
package com.galratix.app.store.recent;

import android.content.Context;
import android.widget.Toast;

import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.CheckLoginCallback;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.base.LoginCheckCallback;
import com.galratix.app.store.connection.GetListConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.recent.sqlite.RecentDatabaseOpenHelper;
import com.galratix.app.store.entity.connection.MyGameEntity;
import com.galratix.app.store.recent.GameListItemData.GameKind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RecentGameUtil {
    /**
     * Static, so ids gathered by one instance serve later instances until cleared; a false
     * constructor flag, a logged-out fetch or an auth failure empties it.
     */
    public static final ArrayList<String> mIgnoreContentIdList = new ArrayList();
    public final AuthAgent mAuthAgent;
    public Callback mCallback;
    public final Context mContext;
    public int mGetDataStep;
    public String mIgnoreContentId;
    public GameKind mKind;

    public RecentGameUtil(Context context, AuthAgent authAgent, boolean z) {
        this.mContext = context;
        this.mAuthAgent = authAgent;
        if (!z) {
            mIgnoreContentIdList.clear();
        }
    }

    public void fetchRecentGameList(GameKind gameKind, String str, Callback recentGameCallback) {
        Context context = this.mContext;
        if (context != null) {
            AuthAgent authAgent = this.mAuthAgent;
            if (authAgent != null) {
                this.mKind = gameKind;
                this.mCallback = recentGameCallback;
                this.mGetDataStep = 0;
                this.mIgnoreContentId = str;
                boolean z = true;
                if (AuthAgent.isLoggedIn()) {
                    // A list holding only the id to hide is treated like an empty one and
                    // reloaded. For example, list ["7"] with str "7" gives z true and starts step
                    // 0.
                    z = this.mIgnoreContentId != null && mIgnoreContentIdList.equals(List.of(this.mIgnoreContentId));
                    if (mIgnoreContentIdList.isEmpty() || z) {
                        fetchNextIgnoreGameList();
                        return;
                    } else {
                        fetchFilteredRecentGames();
                        return;
                    }
                }
                if (!mIgnoreContentIdList.isEmpty()) {
                    mIgnoreContentIdList.clear();
                }
                fetchFilteredRecentGames();
            }
        }
    }

    // Step 0 collects the user's free games, step 1 the purchased apps.
    public final void fetchNextIgnoreGameList() {
        // Each call performs the current step and then increments the counter; from step 2 on, a
        // call only increments.
        int i = this.mGetDataStep;
        if (i == 0) {
            if (!(this.mContext == null || this.mAuthAgent == null || this.mCallback == null)) {
                this.mAuthAgent.checkLogin(new LoginCheckCallback(this, 11));
            }
        } else if (i == 1) {
            GameKind gameKind = this.mKind;
            // Purchased apps are fetched only for Paid or null kind; App and Browser go straight
            // to delivery.
            if (gameKind == null || !(gameKind == GameKind.App || this.mKind == GameKind.Browser)) {
                if (!(this.mContext == null || this.mAuthAgent == null || this.mCallback == null)) {
                    HashMap<String, String> hashMap = new HashMap();
                    hashMap.put("is_adult", "1");
                    hashMap.put("exploit_id", AuthAgent.getExploitId());
                    GetListConnection getMyAppRequest = new GetListConnection(this.mContext, hashMap, new MyAppResponseListener(this), new CheckLoginCallback(this, 18), 9);
                    getMyAppRequest.connectSecure(300000, AuthAgent.getAccessToken(), true, true);
                }
            } else {
                fetchFilteredRecentGames();
            }
        }
        this.mGetDataStep++;
    }

    public final void fetchFilteredRecentGames() {
        Callback recentGameCallback = this.mCallback;
        if (recentGameCallback != null) {
            // Works on a copy so the hidden id never enters the shared static list.
            ArrayList arrayList = new ArrayList(mIgnoreContentIdList);
            String str = this.mIgnoreContentId;
            if (!(str == null || str.isEmpty() || arrayList.contains(this.mIgnoreContentId))) {
                arrayList.add(this.mIgnoreContentId);
            }
            recentGameCallback.onResult(RecentDatabaseOpenHelper.sInstance.getRecentData(this.mKind, arrayList));
        }
    }

    void addFreeIdToIgnoreList(List list) {
        if (list != null && list.size() != 0) {
            // Free games are identified by numeric app id, stored as its decimal string (42
            // becomes "42") and added once.
            for (MyGameEntity.GameInfo gameInfo : (List<MyGameEntity.GameInfo>) list) {
                String appId = Integer.toString(gameInfo.getAppId());
                if (appId != null) {
                    if (!mIgnoreContentIdList.contains(appId)) {
                        mIgnoreContentIdList.add(appId);
                    }
                }
            }
        }
    }

    /**
     * Unauthorized: log out, drop every owned id, deliver the list and, when the context is a
     * BaseActivity, reset its login UI. Other failures show a toast and move on to the next step
     * without the free ids.
     */
    void onGetFreeMyAppError(boolean isUnauthorized) {
        Context context = this.mContext;
        if (context != null) {
            if (isUnauthorized) {
                this.mAuthAgent.logout(true);
                if (!mIgnoreContentIdList.isEmpty()) {
                    mIgnoreContentIdList.clear();
                }
                fetchFilteredRecentGames();
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    baseActivity.mAuthAgent.logout(true);
                    baseActivity.setNavigationSwitchLoggedIn(false);
                    baseActivity.loginHeaderRefresh();
                }
            } else {
                Toast.makeText(context, StoreWebApiConnection.API_PARAMS_ERR[1], 1).show();
                fetchNextIgnoreGameList();
            }
        }
    }

    /**
     * Receives the list built by fetchFilteredRecentGames.
     */
    public interface Callback {
        void onResult(ArrayList<GameListItemData> arrayList);
    }
}
