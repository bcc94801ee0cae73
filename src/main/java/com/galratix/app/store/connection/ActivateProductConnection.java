/*
 * Builds the Smartphone_Api_AppStore.ActivateProduct call, which sends an exploit ID and an
 * activation code from the caller's map and decodes the reply as PurchaseEntity.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.entity.connection.PurchaseEntity;
import com.android.volley.Response;

import java.util.HashMap;

public final class ActivateProductConnection<T> extends ApiConnection<T> {
    public static final String[] REQUIRED_PARAM_NAMES = {"exploit_id", "activation_code"};

    public ActivateProductConnection(final Context context, HashMap<String, Object> paramMap, DmmListener<T> dmmListener, Response.ErrorListener errorListener) {
        super(context, "Smartphone_Api_AppStore.ActivateProduct", paramMap, (Class<T>) PurchaseEntity.class, dmmListener, errorListener);
        // Assigned after super returns, so the required keys are only in place once the base
        // ApiConnection constructor has finished.
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
