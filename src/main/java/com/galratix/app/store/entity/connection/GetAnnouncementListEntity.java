package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ストアWebAPI(/announcement)用エンティティクラス: the announcements of one site and the number of
 * minutes to wait before asking again.
 */
public class GetAnnouncementListEntity extends StoreWebApiResult {
    /**
     * Null when the key is absent, as in an answer that carries only an error.
     */
    @SerializedName("announcements")
    private List<AnnouncementEntity> announcementList;
    /**
     * A count of minutes before the next request; it is 0 when the key is absent.
     */
    @SerializedName("interval")
    private int interVal;

    public List<AnnouncementEntity> getAnnouncementList() {
        return announcementList;
    }

    public int getInterVal() {
        return interVal;
    }
}
