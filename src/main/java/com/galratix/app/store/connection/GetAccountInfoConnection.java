package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetAccountInfoEntity;
import com.android.volley.Response;

import java.util.HashMap;

/**
 * アカウント情報取得API接続クラス
 *
 * @param <T> the response entity class.
 */
public final class GetAccountInfoConnection<T> extends StoreWebApiConnection<T> {

    /**
     * Empty array: this request needs no parameters, so a fresh empty map is passed below.
     */
    public static final String[] REQUIRED_PARAM_NAMES = {};

    /**
     * Constructor.
     *
     * @param context       The context referenced by parent.
     * @param dmmListener   The listener to get response.
     * @param errorListener The listener to handle errors.
     */
    public GetAccountInfoConnection(
            Context context,
            StoreWebApiListener<T> dmmListener,
            Response.ErrorListener errorListener) {
        // Always sends a new empty map, so callers cannot add parameters to this request.
        super(context,
                "/user/account",
                new HashMap<String, Object>(),
                (Class<T>) GetAccountInfoEntity.class,
                dmmListener,
                errorListener);

        // An empty list means no keys are required.
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }

}
