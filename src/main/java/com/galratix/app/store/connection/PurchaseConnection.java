/*
 * Builds the purchase request on ApiConnection with PurchaseEntity as the response type, four
 * required parameters and a longer timeout. It overrides the endpoint lookup so that every call,
 * POST or not, goes to one fixed URL.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.entity.connection.PurchaseEntity;
import com.galratix.app.store.fragment.PurchaseResultListener;
import com.galratix.app.store.fragment.PurchaseNetworkErrorListener;

import java.util.HashMap;

/**
 * 購入APIへのリクエストクラス.
 */
public final class PurchaseConnection<T> extends ApiConnection<T> {

    /**
     * APIエンドポイント.
     */
    private static final String ENDPOINT_NAME = "Smartphone_Api_AppStore.Purchase";

    /**
     * リクエストパラメータ.
     */
    public static final String[] REQUIRED_PARAM_NAMES = {
            "exploit_id",
            "product_id",
            "pay",
            "view_total"
    };

    /**
     * エンドポイントのURL.
     */
    private static final String ENDPOINT_URL = "https://api.gamestore.example/v1/service";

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
    public PurchaseConnection(Context context, HashMap<String, Object> params,
                              PurchaseResultListener listener, PurchaseNetworkErrorListener errorListener) {
        // The listener cast is checked at runtime only against DmmListener and throws
        // ClassCastException if the object does not implement it. The generic part of that cast
        // and the entity cast are unchecked.
        super(context, ENDPOINT_NAME, params, (Class<T>) PurchaseEntity.class, (DmmListener<T>) listener, errorListener);

        // 140000 ms is 140 seconds, and this value replaces the inherited timeout.
        timeoutMs = 140000;
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }

    /**
     * エンドポイントのURLを取得する.
     *
     * @param  isPost postメソッドか否か
     * @return エンドポイントのURL
     */
    @Override
    public final String getEndpointURL(boolean isPost) {
        // isPost is ignored, so both methods use the same URL.
        return ENDPOINT_URL;
    }
}
