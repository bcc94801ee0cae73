/*
 * Builds the Smartphone_Api_AppStore.ActivateProductInfo call. It takes the same two required keys
 * as ActivateProductConnection but decodes the reply as ActivateProductInfoEntity instead of a
 * purchase.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.entity.connection.ActivateProductInfoEntity;
import com.android.volley.Response;

import java.util.HashMap;

public final class ActivateProductInfoConnection<T> extends ApiConnection<T> {
    public static final String[] REQUIRED_PARAM_NAMES = {"exploit_id", "activation_code"};

    public ActivateProductInfoConnection(final Context context, HashMap<String, Object> paramMap, DmmListener<T> dmmListener, Response.ErrorListener errorListener) {
        // The method name string selects the remote API, and the unchecked cast means T should
        // match ActivateProductInfoEntity.
        super(context, "Smartphone_Api_AppStore.ActivateProductInfo", paramMap, (Class<T>) ActivateProductInfoEntity.class, dmmListener, errorListener);
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
