package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the content download URL request (v2 get-content-download-url): the URL the paid
 * game's APK is downloaded from.
 */
public class ContentDownloadUrlEntity extends ApiResult {
    /**
     * With no annotation Gson maps this by its field name, so the JSON key is data.
     */
    private Data data;

    public Data getData() {
        return this.data;
    }

    public static class Data {
        @SerializedName("url")
        private String url;

        /**
         * Null when data has no url key.
         */
        public String getUrl() {
            return this.url;
        }
    }
}
