/*
 * Gson target for header display settings: several boolean switches plus a logo URL and a
 * floor-navigation file name, filled by reflection from the annotated JSON keys.
 */
package com.galratix.app.header.entity.connection;

import com.google.gson.annotations.SerializedName;

public class HeaderInfoFromJsonEntity {
    /**
     * Keys missing from the JSON leave booleans false and strings null.
     */
    @SerializedName("header_disp")
    private boolean headerDisp;

    @SerializedName("global_navi")
    private boolean globalNavi;

    @SerializedName("accunt_navi")
    private boolean accuntNavi;

    @SerializedName("floor_navi")
    private boolean floorNavi;

    @SerializedName("search_navi")
    private boolean searchNavi;

    @SerializedName("logo_url_link")
    private boolean logoUrlLink;

    @SerializedName("logo_url")
    private String logoUrl;

    @SerializedName("adult_link")
    private boolean adultLink;

    @SerializedName("floor_navi_file")
    private String floorNaviFile;
}
