/*
 * Builds the store web API request that acquires a coupon: the caller's parameter map goes to the
 * /coupon/acquire path and the reply is decoded as AcquireCouponEntity for the listener.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.AcquireCouponEntity;
import com.android.volley.Response;

import java.util.HashMap;

public final class AcquireCouponConnection<T> extends StoreWebApiConnection<T> {
    public static final String[] REQUIRED_PARAM_NAMES = {"coupon_id", "is_sandbox"};

    public AcquireCouponConnection(Context context, HashMap<String, Object> paramMap,
                                   StoreWebApiListener<T> listener, Response.ErrorListener errorListener) {
        // The cast to Class<T> is unchecked, so callers should pick T to match
        // AcquireCouponEntity.
        super(context,
                "/coupon/acquire",
                paramMap,
                (Class<T>) AcquireCouponEntity.class,
                listener,
                errorListener);

        // Assigned after super returns, because Java runs the base constructor first, so these
        // required keys are not yet in place while it runs.
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
