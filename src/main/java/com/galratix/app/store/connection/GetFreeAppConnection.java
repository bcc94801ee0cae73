/*
 * Calls one of the store web API's /freeapp endpoints, picked by the caller's apiString, and
 * decodes the reply as GetFreeAppEntity whichever path is chosen.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetFreeAppEntity;
import com.android.volley.Response;

import java.util.HashMap;

public final class GetFreeAppConnection<T> extends StoreWebApiConnection<T> {

    /**
     * Empty, so no key of the parameter map is named as required for any /freeapp path.
     */
    public static final String[] REQUIRED_PARAM_NAMES = {};

    public GetFreeAppConnection(Context context, String apiString, HashMap<String, Object> paramMap,
                                StoreWebApiListener<T> listener, Response.ErrorListener errorListener) {
        // apiString goes into the path as is: "list" gives "/freeapp/list", and null gives
        // "/freeapp/null".
        super(context,
                String.format("/freeapp/%s", apiString),
                paramMap,
                (Class<T>) GetFreeAppEntity.class,
                listener,
                errorListener);

        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
