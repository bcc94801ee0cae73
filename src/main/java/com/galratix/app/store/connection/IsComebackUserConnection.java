/*
 * Builds the request for the comeback-user check. It passes the endpoint name, the caller's params
 * and listeners, and IsComebackUserEntity as the response type to ApiConnection, then installs the
 * one required parameter name.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.entity.connection.IsComebackUserEntity;
import com.android.volley.Response;

import java.util.HashMap;

/**
 * 復帰ユーザー判定APIへのリクエストクラス.
 */
public final class IsComebackUserConnection<T> extends ApiConnection<T> {

    /**
     * APIエンドポイント.
     */
    private static final String ENDPOINT_NAME = "Smartphone_Api_AppStore.IsComeBackUser";

    /**
     * リクエストパラメータ.
     */
    public static final String[] REQUIRED_PARAM_NAMES = {
            "exploit_id"
    };

    //----------------------------------------------------------------------
    // public method
    //----------------------------------------------------------------------
    /**
     * コンストラクタ.
     *
     * @param  context      Context
     * @param  params       リクエストパラメータ
     * @param  listener     リスナ
     * @param  errorListener エラーリスナ
     */
    public IsComebackUserConnection(Context context, HashMap<String, Object> params,
                                    DmmListener<T> listener, Response.ErrorListener errorListener) {
        // The cast only retypes the entity class to T and converts nothing, so T must match
        // IsComebackUserEntity for the listener to get the right type.
        super(context, ENDPOINT_NAME, params, (Class<T>) IsComebackUserEntity.class,
                listener, errorListener);

        // This is assigned after super because Java requires the super call to come first.
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
