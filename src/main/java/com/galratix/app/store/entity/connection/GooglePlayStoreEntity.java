/*
 * Carries one Google Play store entry that Gson fills from JSON keys, and presents it through the
 * GetIniInfoEntity.Game interface as an Android app, never as a browser game; the setters let
 * callers build the same object without JSON.
 */
package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GooglePlayStoreEntity implements Serializable, GetIniInfoEntity.Game {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("link")
    private String mLinkUrl;

    /**
     * The JSON key "ico", not a release-type key, fills this field; if the key is renamed the
     * field stays null and no parse error is raised.
     */
    @SerializedName("ico")
    private String mReleaseType;

    @SerializedName("image_url")
    private String mImageUrl;

    @SerializedName("description")
    private String mDescription;

    private static final long serialVersionUID = -2443397536095123662L;

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public boolean isBrowserGame() {
        return false;
    }

    @Override
    public boolean isAndroidApp() {
        return true;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public String getReleaseType() {
        return mReleaseType;
    }

    /**
     * Returns null, not an empty list, so code reading genres through the Game interface must
     * check for null.
     */
    @Override
    public List<NetGameArticleEntity> getGenre() {
        return null;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.mLinkUrl = linkUrl;
    }

    public void setReleaseType(String releaseType) {
        this.mReleaseType = releaseType;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

}
