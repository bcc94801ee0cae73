/*
 * Holds one banner read from JSON, with its image, link, log id and order number, exposed through
 * getters only.
 */
package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

public class StoreBannerEntity {

    /**
     * Left at 0 when the order key is absent; nothing in this class sorts by it.
     */
    @SerializedName("order")
    private int order;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("url")
    private String url;

    @SerializedName("log_id")
    private String logId;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLogId() {
        return logId;
    }

    public int getOrder() {
        return order;
    }

    public String getUrl() {
        return url;
    }
}
