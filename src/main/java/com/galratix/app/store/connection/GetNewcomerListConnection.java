/*
 * Requests the newcomer list at /freeapp/list/newcomer. It builds the parameter map itself from
 * the device, the adult flag and optional paging values instead of taking a map from the caller.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetNewcomerListEntity;
import com.android.volley.Response;

import java.util.HashMap;

/**
 * 新作一覧API接続クラス
 *
 * @param <T> the response entity class.
 */
public final class GetNewcomerListConnection<T> extends StoreWebApiConnection<T> {

    public static final String[] REQUIRED_PARAM_NAMES = {"device", "is_adult"};

    public GetNewcomerListConnection(Context context,
                                     String device,
                                     boolean isAdult,
                                     int limit,
                                     int page,
                                     StoreWebApiListener<T> listener,
                                     Response.ErrorListener errorListener) {
        super(context,
                "/freeapp/list/newcomer",
                buildParams(device, isAdult, limit, page),
                (Class<T>) GetNewcomerListEntity.class,
                listener,
                errorListener);

        requiredParamNames = REQUIRED_PARAM_NAMES;
    }

    /**
     * Builds a new map for each request. For example, device "phone", isAdult true, limit 20 and
     * page 0 give {device: "phone", is_adult: "1", limit: 20}, with page left out.
     */
    private static HashMap<String, Object> buildParams(String device, boolean isAdult, int limit, int page) {
        HashMap<String, Object> params = new HashMap<>();
        // device is stored even when null, so the required "device" key is always present in the
        // map.
        params.put("device", device);
        // Sent as the string "1" or "0", unlike the Integer values used by the pickup and ranking
        // builders.
        params.put("is_adult", isAdult ? "1" : "0");
        // A zero or negative limit or page counts as unset and is left out of the map.
        if (limit > 0) {
            params.put("limit", limit);
        }
        if (page > 0) {
            params.put("page", page);
        }

        return params;
    }
}
