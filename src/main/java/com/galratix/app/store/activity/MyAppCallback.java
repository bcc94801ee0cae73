/*
 * One class serves both the games rank call and the missions call, and classId tells which one is
 * meant. Success stores the answer on MyAppActivity, and every outcome then marks the matching
 * part as loaded.
 */
package com.galratix.app.store.activity;

import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetGamesRankEntity;
import com.galratix.app.store.entity.connection.GetMissionEntity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The my-games screen's answers (LoginCheckCallback 1): 4 the games rank, 2 the missions, each
 * kept on the screen; 3 and 1 their errors, which leave none. Either way that part counts as
 * loaded.
 */
public final class MyAppCallback implements StoreWebApiListener, Response.ErrorListener {
    public final MyAppActivity activity;
    /**
     * Only 1 to 4 are handled. 4 and 2 store answers, and 3 or above counts toward the games rank
     * flag.
     */
    public final int classId;

    public MyAppCallback(MyAppActivity activity, int classId) {
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    public void onResponse(Object response) {
        if (classId == 4) {
            activity.mGetGamesRankEntity = (GetGamesRankEntity) response;
        } else if (classId == 2) {
            activity.mGetMissionEntity = (GetMissionEntity) response;
        }
        // The entity is set before the loaded flag, so a reader that sees the flag also sees any
        // stored answer.
        loaded();
    }

    /**
     * Two overloads, one for each listener interface; both only mark the part loaded.
     */
    @Override
    public void onErrorResponse(StoreWebApiError error) {
        loaded();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loaded();
    }

    private void loaded() {
        // For example, classId 3 (rank error) and 4 (rank success) set the rank flag, while 1 and
        // 2 set the mission flag.
        if (classId >= 3) {
            activity.mIsGamesRankLoaded = true;
        } else {
            activity.mIsMissionLoaded = true;
        }
    }
}
