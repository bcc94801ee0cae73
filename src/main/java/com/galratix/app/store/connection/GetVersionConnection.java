package com.galratix.app.store.connection;

import android.content.Context;

import androidx.core.view.MenuHostHelper;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Connection with no required parameters. The listener-only constructor lets the base class supply
 * its own error callback.
 */
public final class GetVersionConnection extends StoreWebApiConnection {
    public static final String[] REQUIRED_PARAM_NAMES = new String[0];
    public static final HashMap EMPTY_MAP = new HashMap();

    /**
     * Uses the base constructor that builds a CheckLoginCallback as the error listener.
     */
    public GetVersionConnection(Context context, String urlPath, HashMap params, Class entity, MenuHostHelper listener) {
        super(context, urlPath, params, entity, listener);
    }

    public GetVersionConnection(Context context, String urlPath, Map params, Class entity, StoreWebApiListener listener, Response.ErrorListener errorListener) {
        super(context, urlPath, params, entity, listener, errorListener);
    }
}
