/*
 * Turns a NetGameEntity into a GameListItemData list item. At construction it copies the content
 * id, thumbnail URL, title and kind from the entity and takes the adult flag from the caller.
 * After that, the list position is the only value that can change. The middle description is
 * always the empty string and the genre name is always null.
 */
package com.galratix.app.store.entity;

import com.galratix.app.store.entity.connection.NetGameEntity;
import com.galratix.app.store.recent.GameListItemData;
import com.galratix.app.store.recent.GameListItemData$GameKind;

public class PickupAppEntity implements GameListItemData {
    private final String mContentId;
    private final String mGameTitle;
    private final boolean mIsAdult;
    private final GameListItemData$GameKind mKind;
    private final String mThumbnailUrl;
    /**
     * Starts at 0 and changes only through setPosition.
     */
    private int position = 0;

    /**
     * The entity's getters are read once here, and no reference to the entity is kept. Later
     * changes to that entity therefore do not reach this item.
     */
    public PickupAppEntity(NetGameEntity entity, boolean isAdult) {
        this.mContentId = entity.getContentId();
        this.mThumbnailUrl = entity.getThumbnailUrl();
        this.mGameTitle = entity.getGameTitle();
        this.mKind = entity.getKind();
        this.mIsAdult = isAdult;
    }

    @Override // com.galratix.app.store.recent.GameListItemData
    public String getContentId() {
        return this.mContentId;
    }

    @Override // com.galratix.app.store.recent.GameListItemData
    public String getDescriptionMiddle() {
        // Returns an empty string rather than null, so callers can show it directly.
        return "";
    }

    @Override // com.galratix.app.store.recent.GameListItemData
    public String getGameTitle() {
        return this.mGameTitle;
    }

    @Override // com.galratix.app.store.recent.GameListItemData
    public GameListItemData$GameKind getKind() {
        return this.mKind;
    }

    @Override // com.galratix.app.store.recent.GameListItemData
    public int getPosition() {
        return this.position;
    }

    @Override // com.galratix.app.store.recent.GameListItemData
    public String getThumbnailUrl() {
        return this.mThumbnailUrl;
    }

    @Override // com.galratix.app.store.recent.GameListItemData
    public boolean isAdult() {
        return this.mIsAdult;
    }

    @Override // com.galratix.app.store.recent.GameListItemData
    public void setPosition(int position) {
        this.position = position;
    }

    @Override // com.galratix.app.store.recent.GameListItemData
    public String getGenreName() {
        // Always null; callers must cope with a missing genre for this item type.
        return null;
    }
}
