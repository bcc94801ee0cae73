/*
 * A Serializable pair of a content id and a package name, read from the JSON keys "ContentId" and
 * "PackageName". GetAppDetailEntity.Data nests it under "GamePlayer".
 */
package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GamePlayerEntity implements Serializable {
    /**
     * A fixed id, so stored serialized copies stay readable after the class changes.
     */
    private static final long serialVersionUID = 3794311162552092420L;
    @SerializedName("ContentId")
    private String contentId;
    @SerializedName("PackageName")
    private String packageName;

    public String getContentId() {
        return this.contentId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
