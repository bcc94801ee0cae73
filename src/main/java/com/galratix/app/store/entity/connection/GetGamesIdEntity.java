/*
 * Store web API result with a single string id read from "gamesId". Its accessor is named gamesId,
 * with no get prefix, so callers must use that exact name.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

/**
 * ストアWebAPI(GetGamesIdEntity)用エンティティクラス
 */
public class GetGamesIdEntity extends StoreWebApiResult {

    /** ゲーム毎のID */
    @SerializedName("gamesId")
    private String gamesId;

    public String gamesId() {
        return gamesId;
    }
}
