/*
 * Store web API result that Gson fills with the store banner list from "banners". getBanners
 * returns it as parsed, or null.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStoreBannerEntity extends StoreWebApiResult {
    @SerializedName("banners")
    private List<StoreBannerEntity> banners;

    public List<StoreBannerEntity> getBanners() {
        return banners;
    }
}
