package com.galratix.app.header.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.util.TreeMap;

/**
 * A group of services in the navigation menu: its title (none for a single link shown as one row)
 * and its links by position. serviceCode is the group's key in global_data, set after parsing.
 */
public class ServiceGroupFromJsonEntity {
    @SerializedName("title")
    private String title;

    /**
     * The TreeMap keeps links sorted by integer position; Gson turns the JSON object's keys into
     * Integers.
     */
    @SerializedName("group_data")
    private TreeMap<Integer, GlobalDataPartsFromJsonEntity> groupData;

    private String serviceCode;

    public String getTitle() {
        return this.title;
    }

    /**
     * Null when the JSON has no group_data.
     */
    public TreeMap<Integer, GlobalDataPartsFromJsonEntity> getGroupData() {
        return this.groupData;
    }

    public String getServiceCode() {
        return this.serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
