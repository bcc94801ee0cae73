package com.galratix.app.header.entity.connection;

import com.google.gson.annotations.SerializedName;

/**
 * One link of the header's navigation (a help or switch link, or a service button of a group):
 * its title (a literal "\n" marks a line break), URL, service name, "on" in service_pc for a PC
 * service, and whether it is the floor being shown.
 */
public class GlobalDataPartsFromJsonEntity {
    /**
     * Gson fills these private fields from the JSON keys named in SerializedName, not from the
     * Java names.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("name")
    private String name;

    /**
     * Only the value "on" marks a PC service; any other value or null does not.
     */
    @SerializedName("service_pc")
    private String servicePc;

    /**
     * Stays false when the JSON has no select_floor.
     */
    @SerializedName("select_floor")
    private boolean selectFloor;

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public String getName() {
        return this.name;
    }

    public String getServicePc() {
        return this.servicePc;
    }

    public boolean isSelectFloor() {
        return this.selectFloor;
    }
}
