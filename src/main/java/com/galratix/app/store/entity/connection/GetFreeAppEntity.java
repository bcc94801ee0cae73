/*
 * Store web API result carrying one free game's details, which Gson parses from the "free_appinfo"
 * object. The getter returns it unchanged, or null when the response lacks that key.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

/**
 * ストアWebAPI(getFreeApp)用エンティティクラス
 */
public class GetFreeAppEntity extends StoreWebApiResult {
    /** 対象の無料ゲーム情報 */
    @SerializedName("free_appinfo")
    private StoreGameEntity freeAppInfo;

    public StoreGameEntity getFreeAppInfo() {
        return freeAppInfo;
    }
}
