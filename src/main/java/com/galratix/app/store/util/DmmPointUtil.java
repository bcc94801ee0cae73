package com.galratix.app.store.util;

import android.content.Context;

import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.entity.GetBalanceEntity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.gson.Gson;

import com.galratix.app.connection.DmmRequestHolder;

/**
 * ポイント ユーティリティ.
 *
 */

public final class DmmPointUtil {

    /**
     * シングルトン.
     */
    public static DmmPointUtil INSTANCE = null;

    // ポイント取得域API 認証
    public AuthAgent mAgent;

    /**
     * 最終取得日時.
     */
    public Long lastSuccessTime;
    /**
     * ポイント取得API レスポンス結果 内部保持用.
     */
    public GetBalanceEntity entity = null;
    /**
     * ポイント取得API リクエストキュー.
     */
    public RequestQueue mRequestQueue = null;

    /**
     * ユーティリティクラスインスタンスを取得する.
     *
     * @param context Context.
     *
     * @return クラスインスタンス
     */
    public static DmmPointUtil getInstance(final Context context) {
        // Lazy creation is not synchronized, so the first call must come from one thread to avoid
        // two instances.
        if (INSTANCE == null) {
            DmmPointUtil util = new DmmPointUtil();
            util.entity = null;
            util.lastSuccessTime = 0L;
            // The queue and agent are bound to the first context passed; later contexts are
            // ignored.
            util.mRequestQueue = DmmRequestHolder.newRequestQueue(context);
            util.mAgent = AuthAgent.getInstance(context);
            INSTANCE = util;
        }
        return INSTANCE;
    }

    /**
     * Asks the point balance (PointBalanceRequest) on this utility's queue; the answer is the
     * JSON text, which parseJson reads.
     */
    public void connect(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        mRequestQueue.add(new PointBalanceRequest(this, listener, errorListener));
        mRequestQueue.start();
    }

    /**
     * Reads a balance answer. One with result code 0 is kept as entity, with lastSuccessTime, for
     * the screens that show the balance held.
     */
    public GetBalanceEntity parseJson(String json) {
        GetBalanceEntity parsed = new Gson().fromJson(json, GetBalanceEntity.class);
        if (parsed != null && parsed.getHeader() != null && parsed.getHeader().getResultCode() == 0) {
            entity = parsed;
            lastSuccessTime = System.currentTimeMillis();
        }
        return parsed;
    }

    /**
     * 内部保持用のキャッシュを削除する.
     */
    public void clearCache() {
        // Resetting lastSuccessTime to 0 marks the balance as never fetched.
        entity = null;
        lastSuccessTime = 0L;
    }

}
