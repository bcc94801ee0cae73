/*
 * Builds the Smartphone_Api_AppStore.GetIniInfo call with is_adult as its one required key and
 * decodes the reply as GetIniInfoEntity.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.entity.connection.GetIniInfoEntity;
import com.android.volley.Response;

import java.util.HashMap;

public final class GetIniInfoConnection<T> extends ApiConnection<T> {
    public static final String[] REQUIRED_PARAM_NAMES = {"is_adult"};

    /**
     * The listener parameter is the raw DmmListener type, so any listener compiles here and
     * reaches the base constructor through an unchecked conversion.
     */
    public GetIniInfoConnection(Context context, HashMap<String, Object> paramMap, DmmListener dmmListener, Response.ErrorListener errorListener) {
        super(context, "Smartphone_Api_AppStore.GetIniInfo", paramMap, (Class<T>) GetIniInfoEntity.class, dmmListener, errorListener);
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
