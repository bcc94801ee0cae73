/*
 * Describes the login-state check call for the app API. Each constructor passes the fixed call
 * name, the caller's request parameters, the response type and the callbacks up to ApiConnection,
 * and then registers which parameter names the call needs.
 */
package com.galratix.app.authmanager.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;
import com.android.volley.Response;

import java.util.Map;

/**
 * ログイン状態チェックAPIの定義クラス.
 */
public class AuthIsLoginConnection<T> extends ApiConnection<T> {

    /**
     * Call name given to the base class as the API identifier by both constructors.
     */
    public static final String API_VAL_MESSAGE = "Auth.IsLogin";

    public static final String API_KEY_EXPLOITID = "exploit_id";

    public static final String API_KEY_MESSAGE = "message";

    /**
     * The only name listed as needed for this call; every instance registers this same shared
     * array.
     */
    public static final String[] REQUERYED_PARAM_NAMES = new String[]{
            API_KEY_EXPLOITID
    };

    /**
     * コンストラクタ.
     *
     * @param context       コンテキスト
     * @param params        アプリAPIに対するリクエストパラメータ
     * @param clazz         型情報
     * @param listener      解析完了後のコールバック
     */
    public AuthIsLoginConnection(Context context,
                                 Map<String, String> params,
                                 Class<T> clazz,
                                 DmmListener<T> listener) {

        super(context, API_VAL_MESSAGE, params, clazz, listener);
        // Runs after super so the list is set on an already built connection; the other
        // constructor repeats this step.
        setRequiredParamNames(REQUERYED_PARAM_NAMES);
    }

    /**
     * コンストラクタ.
     *
     * @param context       コンテキスト
     * @param params        アプリAPIに対するリクエストパラメータ
     * @param clazz         型情報
     * @param listener      解析完了後のコールバック
     * @param errorListener エラー時のコールーバック
     */
    public AuthIsLoginConnection(Context context,
                                 Map<String, String> params,
                                 Class<T> clazz,
                                 DmmListener<T> listener,
                                 Response.ErrorListener errorListener) {

        super(context, API_VAL_MESSAGE, params, clazz, listener, errorListener);
        setRequiredParamNames(REQUERYED_PARAM_NAMES);
    }
}
