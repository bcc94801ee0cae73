/*
 * Thin StoreWebApiConnection subclass: its one constructor hands every argument unchanged to the
 * base constructor, and the class adds an empty required-parameter list and an empty parameter map
 * as public constants.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public final class GetUpdateInfoConnection extends StoreWebApiConnection {
    public static final String[] REQUIRED_PARAM_NAMES = new String[0];
    public static final HashMap EMPTY_MAP = new HashMap();

    public GetUpdateInfoConnection(Context context, String urlPath, Map params, Class entity, StoreWebApiListener listener, Response.ErrorListener errorListener) {
        super(context, urlPath, params, entity, listener, errorListener);
    }
}
