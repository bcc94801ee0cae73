/*
 * Pass-through store web API connection. Its only constructor forwards every argument unchanged
 * and reads neither the emptyParams map nor the empty REQUIRED_PARAM_NAMES array.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public final class GetGamesRankConnection extends StoreWebApiConnection {
    public static final String[] REQUIRED_PARAM_NAMES = new String[0];
    public static final HashMap emptyParams = new HashMap();

    public GetGamesRankConnection(Context baseContext, String path, Map params, Class entityClass, StoreWebApiListener listener, Response.ErrorListener errorListener) {
        super(baseContext, path, params, entityClass, listener, errorListener);
    }
}
