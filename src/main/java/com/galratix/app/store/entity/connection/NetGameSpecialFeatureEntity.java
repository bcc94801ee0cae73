/*
 * Maps one special feature from JSON: id, title, an adult flag and its list of NetGameEntity
 * games.
 */
package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NetGameSpecialFeatureEntity implements Serializable {

    @SerializedName("is_adult")
    private int isAdult;

    /**
     * id and title have no SerializedName, so Gson reads them from keys with the same names.
     */
    private String id;

    private String title;

    @SerializedName("app_list")
    private List<NetGameEntity> appList;

    public List<NetGameEntity> getAppList() {
        return appList;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAdult() {
        return isAdult == 1;
    }

}
