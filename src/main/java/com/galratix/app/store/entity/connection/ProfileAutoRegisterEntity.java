/*
 * Extends StoreWebApiResult with one long value read from the games_id key; it stays 0 when that
 * key is absent.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

public class ProfileAutoRegisterEntity extends StoreWebApiResult {

    @SerializedName("games_id")
    private long gamesId;

    public long getGamesId() {
        return gamesId;
    }
}
