/*
 * Describes the automatic login call, built the same way as the login-state check: the call name,
 * request parameters, response type and callbacks go to ApiConnection, and then four needed
 * parameter names are registered. The constructors do not add the fixed USER_AGENT and
 * HTTP_ACCEPT_LANG values. They only reach a request if a caller puts them into the map under the
 * matching keys.
 */
package com.galratix.app.authmanager.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;
import com.android.volley.Response;

import java.util.Map;

/**
 * 自動ログインAPIの定義クラス.
 */
public class AuthLoginAutoConnection<T> extends ApiConnection<T> {

    public static final String API_VAL_MESSAGE      = "Auth.LoginAuto";
    public static final String USER_AGENT           = "PORTALAPP";
    public static final String HTTP_ACCEPT_LANG     = "ja";


    /**
     * These four keys are also the needed set below, so renaming one changes both what callers
     * must put in the map and what gets registered.
     */
    public static final String API_KEY_APP_LOGIN_TOKEN       = "autoLoginAppToken";
    public static final String API_KEY_LOGIN_KIND            = "loginKind";
    public static final String API_KEY_USER_AGENT            = "userAgent";
    public static final String API_KEY_HTTP_ACCEPT_LANGUAGE  = "httpAcceptLanguage";

    public static final String API_KEY_MESSAGE = "message";

    public static final String[] REQUERYED_PARAM_NAMES = new String[]{
            API_KEY_APP_LOGIN_TOKEN
            , API_KEY_LOGIN_KIND
            , API_KEY_USER_AGENT
            , API_KEY_HTTP_ACCEPT_LANGUAGE
    };

    /**
     * コンストラクタ.
     *
     * @param context       コンテキスト
     * @param params        アプリAPIに対するリクエストパラメータ
     * @param clazz         型情報
     * @param listener      解析完了後のコールバック
     */
    public AuthLoginAutoConnection(Context context,
                                   Map<String, String> params,
                                   Class<T> clazz,
                                   DmmListener<T> listener) {

        super(context, API_VAL_MESSAGE, params, clazz, listener);
        // Registered after super, as in the other constructor, so both ways of building the call
        // declare the same four needed names.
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
    public AuthLoginAutoConnection(Context context,
                                   Map<String, String> params,
                                   Class<T> clazz,
                                   DmmListener<T> listener,
                                   Response.ErrorListener errorListener) {

        super(context, API_VAL_MESSAGE, params, clazz, listener, errorListener);
        setRequiredParamNames(REQUERYED_PARAM_NAMES);
    }
}
