/*
 * Fetches one page of newcomer store games and passes the has-next flag and the list to a
 * listener, or an error message on failure. Before sending, it builds a cache key from the
 * adult-video value and the ranking flag, extended with the group and count when either is above
 * 1.
 */
package com.galratix.app.store.util;

import android.content.Context;

import com.galratix.app.store.connection.GetNewcomerListConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetNewcomerListEntity;
import com.galratix.app.store.entity.connection.StoreGameEntity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

@SuppressWarnings("unused")
public final class NewcomerUtil {

    /**
     * Web API errors and Volley errors both arrive in onFailure as a message string; no error code
     * is passed on.
     */
    public interface GetNewcomerListener {
        void onSuccess(boolean hasNext, List<StoreGameEntity> newcomerList);
        void onFailure(String errorMsg);
    }

    public static void getNewcomer(Context context, String adultVideo, boolean isRanking, int getGroup, int getCount, final GetNewcomerListener listener) {
        GetNewcomerListConnection<GetNewcomerListEntity>  connection = new GetNewcomerListConnection<>(
                context, adultVideo, isRanking, getGroup, getCount, new StoreWebApiListener<GetNewcomerListEntity>() {
            @Override
            public void onErrorResponse(StoreWebApiError error) {
                listener.onFailure(error.mErrorMessage);
            }

            @Override
            public void onResponse(GetNewcomerListEntity entity) {
                boolean hasNext = entity.isHasNext();
                List<StoreGameEntity> newcomerList = entity.getNewcomerList();
                listener.onSuccess(hasNext, newcomerList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailure(error.getMessage());
            }
        });
        // Example: group 3 and count 20 append _3_20 to the base key, while group 1 and count 1
        // leave the base key as is, since a value of 1 or below adds nothing.
        StringBuilder cacheKey = new StringBuilder(CommonUtil.createCacheKey(String.format("com.galratix.app.store.volley_key_newcomer_%s", adultVideo), isRanking));
        if (getGroup > 1) {
            cacheKey.append("_");
            cacheKey.append(getGroup);
        }
        if (getCount > 1) {
            cacheKey.append("_");
            cacheKey.append(getCount);
        }
        // Set before get so the request uses this key for its cache entry.
        connection.cacheKey = cacheKey.toString();
        connection.get(false, true, 300000);
    }
}
