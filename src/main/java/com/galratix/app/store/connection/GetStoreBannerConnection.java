/*
 * Requests the store banners from the store web API's /banner/store path with the caller's map,
 * which is declared to need is_adult, and decodes the reply as GetStoreBannerEntity.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetStoreBannerEntity;
import com.android.volley.Response;

import java.util.HashMap;

/**
 * 「バナー情報を取得する」APIの接続を行う。
 *
 * @param <T> レスポンスのエンティティクラス。
 */
public final class GetStoreBannerConnection<T> extends StoreWebApiConnection<T> {

    public static final String[] REQUIRED_PARAM_NAMES = {"is_adult"};

    public GetStoreBannerConnection(Context context,
                                    HashMap<String, Object> paramMap,
                                    StoreWebApiListener<T> listener,
                                    Response.ErrorListener errorListener) {
        super(context,
                "/banner/store",
                paramMap,
                (Class<T>) GetStoreBannerEntity.class,
                listener,
                errorListener);

        // Set after super returns, because Java runs the base constructor first, so the required
        // keys are not yet in place while it runs.
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
