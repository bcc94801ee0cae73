/*
 * Store web API result for one page of newcomer titles. The has_next flag tells the caller whether
 * another page exists, and it stays false if the key is missing.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ストアWebAPI(getNewcomerList)用エンティティクラス
 */
public class GetNewcomerListEntity extends StoreWebApiResult {
    /** タイトルのリスト */
    @SerializedName("newcomer_list")
    private List<StoreGameEntity> newcomerList;

    /** 次のページが存在するかのフラグ */
    @SerializedName("has_next")
    private boolean hasNext;

    public List<StoreGameEntity> getNewcomerList() {
        return newcomerList;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
