/*
 * Requests a ranking from the store web API and decodes the reply as GetRankingEntity. The
 * category goes into the path, while buildParams puts the sort, adult flag and paging into the
 * parameter map. Only is_adult is named as required, and buildParams always sets it.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetRankingEntity;
import com.galratix.app.store.util.CommonUtil;
import com.android.volley.Response;

import java.util.HashMap;

/**
 * 「ランキング情報を取得する」APIの接続を行う。
 *
 * @param <T> レスポンスのエンティティクラス。
 */
public final class GetRankingConnection<T> extends StoreWebApiConnection<T> {

    public static final String[] REQUIRED_PARAM_NAMES = {"is_adult"};

    public GetRankingConnection(Context context,
                                String category,
                                String sort,
                                boolean isAdult,
                                int limit,
                                int page,
                                StoreWebApiListener<T> listener,
                                Response.ErrorListener errorListener) {
        // The category is formatted into the path as is: "daily" gives "/ranking/daily", and null
        // gives "/ranking/null".
        super(context,
                String.format("/ranking/%s", category),
                buildParams(sort, isAdult, limit, page),
                (Class<T>) GetRankingEntity.class,
                listener,
                errorListener);

        requiredParamNames = REQUIRED_PARAM_NAMES;
    }

    /**
     * Example: sort "popular", isAdult false, limit 0 and page 3 give {sort_type: "popular",
     * is_adult: 0, page: 3}.
     */
    private static HashMap<String, Object> buildParams(String sort, boolean isAdult, int limit, int page) {
        HashMap<String, Object> params = new HashMap<>();
        // sort_type is left out whenever CommonUtil.isEmpty reports the sort as empty.
        if (!CommonUtil.isEmpty(sort)) {
            params.put("sort_type", sort);
        }
        params.put("is_adult", isAdult ? 1 : 0);
        // A non-positive limit or page counts as unset and is omitted.
        if (limit > 0) {
            params.put("limit", limit);
        }
        if (page > 0) {
            params.put("page", page);
        }

        return params;
    }
}
