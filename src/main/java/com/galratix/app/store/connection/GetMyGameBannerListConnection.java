/*
 * Requests the my-game banners from the store web API's /banner/mygame path and decodes the reply
 * as GetMyGameBannerEntity for the result listener. is_adult is the one required key of the
 * caller's map.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetMyGameBannerEntity;
import com.android.volley.Response;

import java.util.HashMap;

/**
 * バナー情報を取得するAPIを実行する。
 */
public final class GetMyGameBannerListConnection<T> extends StoreWebApiConnection<T> {
    public static final String[] REQUIRED_PARAM_NAMES = {"is_adult"};

    /**
     * コンストラクター。リクエストを作成する。
     *
     * @param context         コンテキスト
     * @param paramMap        APIへ渡すパラメーター
     * @param resultListener  取得結果を受け取る
     * @param errorListener   通信エラーを受け取る
     */
    public GetMyGameBannerListConnection(Context context, HashMap<String, Object> paramMap,
                                         StoreWebApiListener<T> resultListener, Response.ErrorListener errorListener) {
        super(context,
                "/banner/mygame",
                paramMap,
                (Class<T>) GetMyGameBannerEntity.class,
                resultListener,
                errorListener);

        // Assigned after super returns, so the required keys are not in place while the base
        // constructor runs.
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
