/*
 * Sends a store web API call as a POST whose body is the parameter map serialized to JSON by Gson,
 * labelled as UTF-8 JSON. The URL parts, entity type and listeners are handed to
 * AbstractStoreWebApiRequest.
 */
package com.galratix.app.store.connection.storewebapi;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Map;

/**
 * The superclass is used raw, and T only ties the entity class to the listener type in the
 * constructor.
 */
public final class StoreWebApiPostRequest<T> extends AbstractStoreWebApiRequest {
    //---------------------------------------------------------------
    // メンバ定義
    //---------------------------------------------------------------
    /**
     * リクエストパラメータ.
     */
    public final String mBody;

    // ----------------------------------------
    // public
    // ----------------------------------------
    /**
     * コンストラクタ.
     */
    public StoreWebApiPostRequest(String baseUrl, String resourceUrl,
                                  Map<String, Object> params, Class<T> entity,
                                  StoreWebApiListener<T> listener, Response.ErrorListener listenerError) {

        super(baseUrl, resourceUrl, Method.POST, entity, listener, listenerError);
        // The body is serialized once here, so later changes to params do not reach it.
        mBody = new Gson().toJson(params);
    }

    /**
     * 送信データを取得する.
     *
     * @return 送信データ
     * @throws AuthFailureError 認証エラーが生じた時
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    public final byte[] getBody() throws AuthFailureError {
        // getBytes uses the platform default charset, which on Android is UTF-8, matching the
        // declared content type.
        return mBody.getBytes();
    }

    /**
     * パラメータのエンコードに使用される文字セットを取得する.
     *
     * @return パラメータのエンコードに使用される文字セット
     */
    @SuppressWarnings("unused")
    @Override
    public final String getBodyContentType() {

        return "application/json; charset=utf-8";
    }
}
