/*
 * Fetches one page of a game ranking for a category and term, and reports it through
 * GetRankingListener. On success, the listener gets the entity's hasNext flag and ranking list. A
 * web API error and a network error both report false with a null list, so callers must handle a
 * null list.
 */
package com.galratix.app.store.util;

import android.content.Context;

import com.galratix.app.store.connection.GetRankingConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetRankingEntity;
import com.galratix.app.store.entity.connection.StoreGameEntity;

import java.util.List;

public final class RankingUtil {

    public interface GetRankingListener {
        void onFinished(boolean hasNext, List<StoreGameEntity> rankingList);
    }

    public static void execGetRanking(Context context, String category, String term, boolean needCache, int offset, int limit, GetRankingListener listener) {
        GetRankingConnection conn = new GetRankingConnection<>(
                context,
                category,
                term,
                needCache,
                offset,
                limit,
                new StoreWebApiListener() {
                    @Override
                    public void onResponse(Object response) {
                        GetRankingEntity entity = (GetRankingEntity) response;
                        boolean hasNext = entity.isHasNext();
                        List<StoreGameEntity> rankingList = entity.getRankingList();
                        listener.onFinished(hasNext, rankingList);
                    }

                    @Override
                    public void onErrorResponse(StoreWebApiError error) {
                        listener.onFinished(false, null);
                    }
                },
                volleyError -> listener.onFinished(false, null)
        );
        // Every query value goes into the key, so each page caches separately. For example,
        // category "a", term "week", offset 20 and limit 10 end in "ranking_a_week_20_10".
        String cacheKey = String.format("com.galratix.app.store.volley_key_ranking_%s_%s_%d_%d", category, term, offset, limit);
        cacheKey = CommonUtil.createCacheKey(cacheKey, needCache);
        // needCache passes through CommonUtil.createCacheKey, and the result must be set on the
        // connection before get starts the request.
        conn.cacheKey = cacheKey;
        conn.get(Boolean.FALSE, Boolean.TRUE, 300000);
    }
}
