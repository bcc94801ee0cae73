/*
 * Gson target for a JSON object describing header parts, a floor-selection flag, service groups
 * and an ordered menu list. Gson fills the fields by reflection from the annotated keys. Only the
 * help part, the groups map and the list have accessors.
 */
package com.galratix.app.header.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.TreeMap;

public class GlobalDataFromJsonEntity {
    @SerializedName("header_help")
    private GlobalDataPartsFromJsonEntity headerHelp;

    @SerializedName("header_excange")
    private GlobalDataPartsFromJsonEntity headerExcange;

    @SerializedName("header_regist")
    private GlobalDataPartsFromJsonEntity headerRegist;

    @SerializedName("header_login")
    private GlobalDataPartsFromJsonEntity headerLogin;

    @SerializedName("select_floor")
    private boolean selectFloor;

    @SerializedName("groups")
    private Map<String, ServiceGroupFromJsonEntity> serviceGroups;

    /** The menu's rows in order: position to the code of the group shown there. */
    @SerializedName("list")
    private TreeMap<Integer, String> list;

    public GlobalDataPartsFromJsonEntity getHeaderHelp() {
        return this.headerHelp;
    }

    public Map<String, ServiceGroupFromJsonEntity> getServiceGroups() {
        return this.serviceGroups;
    }

    public void setServiceGroups(Map<String, ServiceGroupFromJsonEntity> serviceGroups) {
        this.serviceGroups = serviceGroups;
    }

    /**
     * Returns the live TreeMap, not a copy, so callers iterate in ascending position order
     * whatever order the JSON used. It is null when the key was absent.
     */
    public TreeMap<Integer, String> getList() {
        return this.list;
    }
}
