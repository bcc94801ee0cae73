/*
 * Gson response whose data object holds two lists read by their JSON names: the free games as
 * NetGameEntity under free_appinfo and the paid applications as PaidGameEntity under Application.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of Smartphone_Api_AppStore.GetMyApp: the user's free (olg) and paid games.
 */
public class GetMyAppEntity extends ApiResult {

    /**
     * Stays null when the answer has no data key, and either list stays null when its key is
     * missing.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("free_appinfo")
        private List<NetGameEntity> freeAppList;

        @SerializedName("Application")
        private List<PaidGameEntity> applicationEntity;

        public List<NetGameEntity> getFreeAppList() {
            return freeAppList;
        }

        public List<PaidGameEntity> getApplicationEntity() {
            return applicationEntity;
        }
    }
}
