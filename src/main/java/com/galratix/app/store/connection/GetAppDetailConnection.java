/*
 * Builds the Smartphone_Api_AppStore.GetAppDetail call for one app, keyed by content_id and
 * is_adult. It pins the endpoint to a fixed HTTPS address in place of the base class's endpoint.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.entity.connection.GetAppDetailEntity;
import com.android.volley.Response;

import java.util.HashMap;

public final class GetAppDetailConnection<T> extends ApiConnection<T> {
    public static final String[] REQUIRED_PARAM_NAMES = {"is_adult", "content_id"};

    public GetAppDetailConnection(final Context context, HashMap<String, Object> paramMap, DmmListener<T> dmmListener, Response.ErrorListener errorListener) {
        super(context, "Smartphone_Api_AppStore.GetAppDetail", paramMap, (Class<T>) GetAppDetailEntity.class, dmmListener, errorListener);
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }

    /**
     * isSecure is ignored, so true and false return the same HTTPS address. Being final, the
     * override cannot be replaced further down.
     */
    @Override
    public final String getEndpointURL(boolean isSecure) {
        // HTTP通信からAPIを呼び出さないように直書きする。
        return "https://api.shop.example/v1/service";
    }
}
