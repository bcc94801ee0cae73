/*
 * Store web API request for the /address-info path, parsed into GetAddressInfoEntity, with an
 * empty parameter map and no required parameter names.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetAddressInfoEntity;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public final class GetAddressInfoConnection<T> extends StoreWebApiConnection<T> {
    public static final HashMap EMPTY_MAP = new HashMap();
    public static final String[] REQUIRED_PARAM_NAMES = new String[0];

    /**
     * General constructor for any path and entity class; it leaves requiredParamNames as the
     * superclass set it.
     */
    public GetAddressInfoConnection(Context context, String path, Map params, Class entityClass, StoreWebApiListener listener, Response.ErrorListener errorListener) {
        super(context, path, params, entityClass, listener, errorListener);
    }

    /** Asks the caller's address (its country and whether the store is restricted there). */
    public GetAddressInfoConnection(Context context, StoreWebApiListener<T> listener, Response.ErrorListener errorListener) {
        this(context, "/address-info", EMPTY_MAP, GetAddressInfoEntity.class, listener, errorListener);
        // The empty array is set after construction, so this connection names no required
        // parameter.
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
