package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

/**
 * One mission of the Store Web API's mission list (GetMissionEntity).
 */
public class MissionEntity {

    /** 達成状況（0: 未達成） */
    @SerializedName("status")
    private int status;

    /**
     * The status is also 0 when the key is absent, so a missing status reads as not achieved.
     */
    public int getStatus() {
        return status;
    }
}
