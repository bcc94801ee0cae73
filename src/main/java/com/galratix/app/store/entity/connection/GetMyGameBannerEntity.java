/*
 * Store web API result with an array of game banners from "banner_list" and a display type string
 * from "display_type".
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * ストアWebAPI(getMyGamesBanner)用エンティティクラス
 */
public class GetMyGameBannerEntity extends StoreWebApiResult {
    /** ゲームバナー情報 */
    @SerializedName("banner_list")
    private MyGameBannerEntity[] bannerList;

    /** 表示タイプ */
    @SerializedName("display_type")
    private String displayType;

    public List<MyGameBannerEntity> getBannerList() {
        if (bannerList == null) {
            return null;
        }
        // Arrays.asList wraps the parsed array as a fixed-size list backed by it. Calling add or
        // remove throws, and set writes through to the array. A null array gives null instead of
        // an empty list.
        return Arrays.asList(bannerList);
    }

    public String getDisplayType() {
        return displayType;
    }
}
