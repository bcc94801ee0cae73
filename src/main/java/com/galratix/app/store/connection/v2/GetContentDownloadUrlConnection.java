/*
 * Requests a download link for a product and requires product_id and exploit_id. It uses the
 * V2ApiConnection constructor that takes no entity class, and the URL always comes from
 * Endpoint.GET_CONTENT_DOWNLOAD_URL.
 */
package com.galratix.app.store.connection.v2;

import android.content.Context;

import com.galratix.app.store.fragment.DetailFragment$15;
import com.galratix.app.store.fragment.DetailFragment$16;

import java.util.HashMap;

/**
 * ダウンロードリンク取得APIへのリクエストクラス.
 */
public final class GetContentDownloadUrlConnection<T> extends V2ApiConnection<T> {

    /**
     * リクエストパラメータ.
     */
    public static final String[] REQUIRED_PARAM_NAMES = {
            "product_id",
            "exploit_id"
    };

    /**
     * コンストラクタ.
     *
     * @param  context      Context
     * @param  params       リクエストパラメータ
     * @param  listener     リスナ
     * @param  errorListener エラーリスナ
     */
    public GetContentDownloadUrlConnection(Context context, HashMap<String, Object> params,
                                           DetailFragment$15 listener, DetailFragment$16 errorListener) {
        // The DetailFragment$15 and DetailFragment$16 instances go straight to the base as the
        // listener and the error listener.
        super(context, params, listener, errorListener);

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
        // The same URL is returned for POST and non-POST calls.
        return Endpoint.GET_CONTENT_DOWNLOAD_URL.get();
    }
}
