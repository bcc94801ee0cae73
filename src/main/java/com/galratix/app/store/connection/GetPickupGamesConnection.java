/*
 * Requests the pickup games from /promotion/pickup and decodes the reply as GetPickupGamesEntity.
 * Callers give only an adult flag, which buildParams turns into the single request parameter.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetPickupGamesEntity;
import com.android.volley.Response;

import java.util.HashMap;

/**
 * ピックアップゲーム取得APIの接続を行う。
 *
 * @param <T> レスポンスのエンティティクラス。
 */
public final class GetPickupGamesConnection<T> extends StoreWebApiConnection<T> {

    public static final String[] REQUIRED_PARAM_NAMES = {"is_adult"};

    public GetPickupGamesConnection(Context context,
                                    boolean isAdult,
                                    StoreWebApiListener<T> listener,
                                    Response.ErrorListener errorListener) {
        super(context,
                "/promotion/pickup",
                buildParams(isAdult),
                (Class<T>) GetPickupGamesEntity.class,
                listener,
                errorListener);

        requiredParamNames = REQUIRED_PARAM_NAMES;
    }

    /**
     * Returns a new map holding only is_adult, so the one required key is always present.
     */
    private static HashMap<String, Object> buildParams(boolean isAdult) {
        HashMap<String, Object> params = new HashMap<>();
        // Sent as the Integer 1 or 0, not a string: true gives 1 and false gives 0.
        params.put("is_adult", isAdult ? 1 : 0);
        return params;
    }
}
