package com.galratix.app.store.recent;

/**
 * Read model for one row of the recent-games list; position is the only mutable field, set through
 * setPosition.
 */
public interface GameListItemData {
    String getContentId();

    String getDescriptionMiddle();

    String getGameTitle();

    String getGenreName();

    GameKind getKind();

    int getPosition();

    String getThumbnailUrl();

    boolean isAdult();

    void setPosition(int i);

    enum GameKind {
        App,
        Browser,
        Paid
    }
}
