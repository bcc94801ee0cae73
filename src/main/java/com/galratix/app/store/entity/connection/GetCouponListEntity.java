/*
 * Store web API result whose coupon list Gson fills from the "coupons" key. getCoupons returns
 * that list as parsed, or null when the key is absent.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ストアWebAPI(getCouponList)用エンティティクラス
 */
public class GetCouponListEntity extends StoreWebApiResult {
    /** クーポンリスト */
    @SerializedName("coupons")
    private List<CouponEntity> coupons;

    public List<CouponEntity> getCoupons() {
        return coupons;
    }
}
