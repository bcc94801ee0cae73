package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

/**
 * A link of an announcement: its label and where it leads. An announcement holds up to three.
 */
public class LinkEntity {
    /**
     * The JSON keys title and url are renamed here to linkTitle and linkUrl.
     */
    @SerializedName("title")
    private String linkTitle;
    @SerializedName("url")
    private String linkUrl;

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
