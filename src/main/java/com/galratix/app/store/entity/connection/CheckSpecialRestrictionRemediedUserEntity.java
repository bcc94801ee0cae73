/*
 * A StoreWebApiResult subclass exposing one flag from the JSON key "is_remedied". It has no
 * setter, so deserialization sets it or it stays false.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

public class CheckSpecialRestrictionRemediedUserEntity extends StoreWebApiResult {
    @SerializedName("is_remedied")
    private boolean isRemediedUser;

    public boolean isRemediedUser() {
        return this.isRemediedUser;
    }
}
