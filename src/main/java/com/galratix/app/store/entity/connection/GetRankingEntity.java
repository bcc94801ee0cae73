/*
 * Store web API result for one page of ranked titles from "ranking_list". The has_next flag marks
 * whether another page can be requested, and a missing flag reads as false.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ストアWebAPI(getRanking)用エンティティクラス
 */
public class GetRankingEntity extends StoreWebApiResult {
    /** タイトルのリスト */
    @SerializedName("ranking_list")
    private List<StoreGameEntity> rankingList;

    /** 次のページが存在するかのフラグ */
    @SerializedName("has_next")
    private boolean hasNext;

    public List<StoreGameEntity> getRankingList() {
        return rankingList;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
