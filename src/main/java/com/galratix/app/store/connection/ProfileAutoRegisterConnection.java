package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.ProfileAutoRegisterEntity;
import com.android.volley.Response;

import java.util.HashMap;

/**
 * プロフィール自動登録APIへのリクエストクラス.
 */
public final class ProfileAutoRegisterConnection<T> extends StoreWebApiConnection<T> {

    /**
     * APIエンドポイントURL.
     */
    private static final String ENDPOINT = "/user/profile/auto-register";

    /**
     * リクエストパラメータ.
     */
    public static final String[] REQUIRED_PARAM_NAMES = {
        "device"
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
    public ProfileAutoRegisterConnection(Context context, HashMap<String, Object> params,
        StoreWebApiListener<T> listener, Response.ErrorListener errorListener) {

        // The endpoint is a path relative to the store web API base; the cast retypes the entity
        // class to T without converting it.
        super(context, ENDPOINT, params, (Class<T>) ProfileAutoRegisterEntity.class,
            listener, errorListener);
        // Assigned after super, so this list of one name, device, replaces any value the base
        // constructor set.
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
