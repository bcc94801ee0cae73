/*
 * Builds the notification-settings request for one user and title. The two ids are formatted into
 * the resource path, notification and myapp are declared required, and the response type is
 * NoticeProfileEntity.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.NoticeProfileEntity;
import com.android.volley.Response;

import java.util.HashMap;

/**
 * 通知設定APIへのリクエストクラス.
 */
public final class SetNoticeProfileConnection<T> extends StoreWebApiConnection<T> {

    /**
     * APIエンドポイントURL.
     */
    private static final String ENDPOINT = "/user/%s/title-options/%s";

    /**
     * リクエストパラメータ.
     */
    public static final String[] REQUIRED_PARAM_NAMES = {
            "notification",
            "myapp"
    };

    //----------------------------------------------------------------------
    // public method
    //----------------------------------------------------------------------
    /**
     * コンストラクタ.
     *
     * @param  context      Context
     * @param  params       リクエストパラメータ
     * @param  userId       ユーザーID
     * @param  titleId      タイトルID
     * @param  listener     リスナ
     * @param  errorListener エラーリスナ
     */
    public SetNoticeProfileConnection(Context context, HashMap<String, Object> params,
        String userId, String titleId,
        StoreWebApiListener<T> listener, Response.ErrorListener errorListener) {

        // Each %s takes one id in order, so userId u1 and titleId t9 give
        // /user/u1/title-options/t9. The ids are inserted as given, and a null id becomes the text
        // null.
        super(context, String.format(ENDPOINT, userId, titleId), params, (Class<T>) NoticeProfileEntity.class,
            listener, errorListener);
        // Replaces the inherited list once super has returned.
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
