/*
 * Maps one banner from JSON through Gson: image source and its type, alt text, pixel size, and a
 * transition target with its type, all read-only.
 */
package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

public class MyGameBannerEntity {

    @SerializedName("alt")
    private String alt;

    /**
     * Sizes are primitive ints, so a banner sent without height_px or width_px reports 0 instead
     * of signalling the gap.
     */
    @SerializedName("height_px")
    private int heightPx;

    @SerializedName("src")
    private String src;

    @SerializedName("src_type")
    private String srcType;

    @SerializedName("transition")
    private String transition;

    @SerializedName("transition_type")
    private String transitionType;

    @SerializedName("width_px")
    private int widthPx;

    public String getAlt() {
        return alt;
    }

    public int getHeightPx() {
        return heightPx;
    }

    public String getSrc() {
        return src;
    }

    public String getSrcType() {
        return srcType;
    }

    public String getTransition() {
        return transition;
    }

    public String getTransitionType() {
        return transitionType;
    }

    public int getWidthPx() {
        return widthPx;
    }

}
