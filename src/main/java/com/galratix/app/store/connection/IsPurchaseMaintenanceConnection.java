package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Connection with no required parameters; it keeps the caller's listeners as given.
 */
public final class IsPurchaseMaintenanceConnection<T> extends StoreWebApiConnection<T> {
    public static final String[] REQUIRED_PARAM_NAMES = new String[0];
    /**
     * Shared empty map for requests that carry no parameters.
     */
    public static final HashMap EMPTY_MAP = new HashMap();

    public IsPurchaseMaintenanceConnection(Context context, String urlPath, Map params, Class entity, StoreWebApiListener listener, Response.ErrorListener errorListener) {
        super(context, urlPath, params, entity, listener, errorListener);
    }

    /** The check of /maintenance/purchase, as the payment dialogs ask it. */
    public IsPurchaseMaintenanceConnection(Context context, Map params, Class<T> entity, StoreWebApiListener<T> listener, Response.ErrorListener errorListener) {
        this(context, "/maintenance/purchase", params, entity, listener, errorListener);
        this.requiredParamNames = REQUIRED_PARAM_NAMES;
    }

    /** Sends the check as a plain GET that shows API errors and is not cached. */
    public boolean connection() {
        return connect(1, false, null, null, true, false, 0);
    }
}
