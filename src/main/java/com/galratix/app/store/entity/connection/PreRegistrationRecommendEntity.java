/*
 * Carries one recommended game from JSON with snake_case keys and adapts it to GameListItemData so
 * that shared list code can show it. The interface getters map onto its own fields: the content id
 * is app_id, the thumbnail is image_url, the game title is title, and the kind is derived from
 * app_type. position has no annotated key and is assigned by the list through setPosition.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.recent.GameListItemData;
import com.google.gson.annotations.SerializedName;

public class PreRegistrationRecommendEntity implements GameListItemData {
    /**
     * Starts at 0 until the list assigns a slot through setPosition.
     */
    private int position = 0;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("app_type")
    private String appType;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("is_adult")
    private boolean isAdult;

    @SerializedName("is_use")
    private boolean isUse;

    @SerializedName("title")
    private String title;

    public String getAppId() {
        return appId;
    }

    public String getAppType() {
        return appType;
    }

    @Override
    public String getContentId() {
        return appId;
    }

    @Override
    public String getDescriptionMiddle() {
        // Returns an empty string rather than null, so callers get blank middle text.
        return "";
    }

    @Override
    public String getGameTitle() {
        return title;
    }

    @Override
    public String getGenreName() {
        // No genre is carried, so this returns null, unlike the empty description above.
        return null;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getIsAdult() {
        return isAdult;
    }

    @Override
    public GameListItemData.GameKind getKind() {
        // Only the exact string "0" means App; any other value, including null or "1", gives
        // Browser.
        if ("0".equals(getAppType())) {
            return GameListItemData.GameKind.App;
        }
        return GameListItemData.GameKind.Browser;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getThumbnailUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isAdult() {
        return isAdult;
    }

    public boolean isUse() {
        return isUse;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public void setIsUse(boolean isUse) {
        this.isUse = isUse;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
