/*
 * Connection for the store version check, built on StoreWebApiConnection. The three-argument
 * constructor fixes the path, the empty parameter map, the GetVersionEntity response type and an
 * empty required-parameter list, so a later get or getSecure call sends a bare GET to the base URL
 * plus /update-info/check. The other two constructors forward their arguments to the matching base
 * constructor.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetVersionEntity;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public final class GetVersionConnection extends StoreWebApiConnection {
    public static final String[] REQUIRED_PARAM_NAMES = new String[0];
    public static final HashMap EMPTY_MAP = new HashMap();

    /**
     * Uses the base constructor that supplies its own CheckLoginCallback error listener instead of
     * taking one.
     */
    public GetVersionConnection(Context context, String urlPath, HashMap params, Class entity, StoreWebApiListener listener) {
        super(context, urlPath, params, entity, listener);
    }

    /**
     * The version check: GET /update-info/check, answered as a GetVersionEntity.
     */
    public GetVersionConnection(Context context, StoreWebApiListener listener, Response.ErrorListener errorListener) {
        super(context, "/update-info/check", EMPTY_MAP, GetVersionEntity.class, listener, errorListener);
        // Required before connect runs, because connect loops over this array. Being empty, it
        // lets the check pass: with EMPTY_MAP no entry is visited, the match count 0 is not below
        // length 0, and isValid stays true.
        this.requiredParamNames = REQUIRED_PARAM_NAMES;
    }

    public GetVersionConnection(Context context, String urlPath, Map params, Class entity, StoreWebApiListener listener, Response.ErrorListener errorListener) {
        super(context, urlPath, params, entity, listener, errorListener);
    }
}
