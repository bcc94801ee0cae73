/*
 * Gson model of the activation code lookup. The answer's data object nests an application object,
 * whose product id, product name and image URL are read through plain getters.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

/**
 * The product an activation code is for (v1 ActivateProductInfo), nested as data.application.
 */
public class ActivateProductInfoEntity extends ApiResult {
    /**
     * Gson leaves this null when the answer has no data key, and getData then returns null.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Likewise null when data has no application key, which makes getApplication return null.
         */
        @SerializedName("application")
        private Application application;

        public Application getApplication() {
            return application;
        }
    }

    public static class Application {
        @SerializedName("product_id")
        private String productId;

        @SerializedName("product_name")
        private String productName;

        @SerializedName("image_url")
        private String imageUrl;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
