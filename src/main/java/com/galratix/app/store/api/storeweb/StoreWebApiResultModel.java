/*
 * Base of the store-web response models, holding the parsed error object. StoreWebError's message
 * and code have no accessors here.
 */
package com.galratix.app.store.api.storeweb;

import annotations.SerializedName;

public class StoreWebApiResultModel {
    @SerializedName("error")
    private StoreWebError error;

    public final StoreWebError getError() {
        return error;
    }

    public static class StoreWebError {
        @SerializedName("message")
        private String message;
        @SerializedName("code")
        private long code;
    }
}
