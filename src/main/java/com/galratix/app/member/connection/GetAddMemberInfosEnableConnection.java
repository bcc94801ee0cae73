/*
 * Configures ApiConnection for the Member.GetAddMemberInfosEnable message, with email as the only
 * required parameter. The two constructors differ only in whether a Volley error listener is
 * passed to the base class, and each one registers the required names after super.
 */
package com.galratix.app.member.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;
import com.android.volley.Response;

import java.util.Map;

/**
 * DMMメンバー情報状態確認コネクション
 */
public class GetAddMemberInfosEnableConnection<T> extends ApiConnection<T> {
    public static final String API_VAL_MESSAGE = "Member.GetAddMemberInfosEnable";
    public static final String API_KEY_EMAIL = "email";
    public static final String API_KEY_MESSAGE = "message";

    /**
     * This array is handed to setRequiredParamNames by both constructors, so email is required
     * whichever constructor is used.
     */
    public static final String[] REQUERYED_PARAM_NAMES = {API_KEY_EMAIL};

    /**
     * DMMメンバー情報状態確認コネクション
     *
     * @param context コンテクスト
     * @param param パラメータ群
     * @param clazz レスポンスのクラス
     * @param listener レスポンス受信リスナー
     *
     */
    public GetAddMemberInfosEnableConnection(final Context context, final Map<String, String> param, final Class<T> clazz,
                                             final DmmListener<T> listener) {
        super(context, API_VAL_MESSAGE, param, clazz, listener);
        setRequiredParamNames(REQUERYED_PARAM_NAMES);
    }

    /**
     * DMMメンバー情報状態確認コネクション
     *
     * @param context コンテクスト
     * @param param パラメータ群
     * @param clazz レスポンスのクラス
     * @param listener レスポンス受信リスナー
     * @param errorListener エラーリスナー
     */
    public GetAddMemberInfosEnableConnection(final Context context, final Map<String, String> param, final Class<T> clazz,
                                             final DmmListener<T> listener, final Response.ErrorListener errorListener) {
        // The extra ErrorListener goes to the matching base constructor, and the parameter rules
        // stay identical.
        super(context, API_VAL_MESSAGE, param, clazz, listener, errorListener);
        setRequiredParamNames(REQUERYED_PARAM_NAMES);
    }
}
