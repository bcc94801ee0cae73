/*
 * Fetches the coupon list from the store web API's /coupon/list path with the caller's map, which
 * is declared to need device, site and banner_type. The reply is decoded as GetCouponListEntity.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetCouponListEntity;
import com.android.volley.Response;

import java.util.HashMap;

public final class GetCouponListConnection<T> extends StoreWebApiConnection<T> {
    public static final String[] REQUIRED_PARAM_NAMES = {"device", "site",
            "banner_type"};

    public GetCouponListConnection(Context context, HashMap<String, Object> paramMap,
                                   StoreWebApiListener<T> listener, Response.ErrorListener errorListener) {
        super(context,
                "/coupon/list",
                paramMap,
                (Class<T>) GetCouponListEntity.class,
                listener,
                errorListener);

        // Assigned after the base constructor returns, so the required keys take effect only once
        // that constructor has finished.
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
