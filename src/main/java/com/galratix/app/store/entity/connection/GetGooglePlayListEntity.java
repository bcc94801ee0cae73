package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of Smartphone_Api_AppStore.GetGooglePlayList: one page of Google Play games under data,
 * with whether another page follows.
 */
public class GetGooglePlayListEntity extends ApiResult {

    /**
     * With no annotation Gson maps this by its field name, so the JSON key is data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * The key is camelCase hasNext, unlike the snake_case googleplay_appinfo. It is false when
         * absent, which reads as no further page.
         */
        @SerializedName("hasNext")
        private boolean hasNext;

        @SerializedName("googleplay_appinfo")
        private List<GooglePlayStoreEntity> googlePlayStoreEntityList;

        public boolean hasNext() {
            return hasNext;
        }

        public List<GooglePlayStoreEntity> getGooglePlayStoreEntityList() {
            return googlePlayStoreEntityList;
        }
    }
}
