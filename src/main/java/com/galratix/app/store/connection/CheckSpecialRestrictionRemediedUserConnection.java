/*
 * Store web API request that asks whether a user is marked remedied under the special restriction,
 * parsed into CheckSpecialRestrictionRemediedUserEntity. The user id goes into the path, so the
 * request sends an empty parameter map.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.CheckSpecialRestrictionRemediedUserEntity;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public final class CheckSpecialRestrictionRemediedUserConnection<T> extends StoreWebApiConnection<T> {
    public static final HashMap EMPTY_MAP = new HashMap();
    public static final String[] REQUIRED_PARAM_NAMES = new String[0];

    /**
     * General constructor that forwards every argument and leaves requiredParamNames as the
     * superclass set it.
     */
    public CheckSpecialRestrictionRemediedUserConnection(Context context, String path, Map params, Class entityClass, StoreWebApiListener listener, Response.ErrorListener errorListener) {
        super(context, path, params, entityClass, listener, errorListener);
    }

    /** Asks whether the logged-in user, named in the path, is marked remedied. */
    public CheckSpecialRestrictionRemediedUserConnection(Context context, String userId, StoreWebApiListener<T> listener, Response.ErrorListener errorListener) {
        this(context, "/special-restriction/remedied-user/" + userId, EMPTY_MAP, CheckSpecialRestrictionRemediedUserEntity.class, listener, errorListener);
        // This is assigned after this(...) returns, because the superclass constructor runs first;
        // the empty array names no required parameter.
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
