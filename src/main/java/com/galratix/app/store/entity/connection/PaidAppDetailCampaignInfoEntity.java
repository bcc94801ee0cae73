/*
 * Carries a paid app campaign's start and end dates as plain strings plus a genre id, read by Gson
 * from the keys start, end and genre_id, with setters for building it by hand.
 */
package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** 有料アプリ商品詳細 キャンペーン情報 */
public class PaidAppDetailCampaignInfoEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from rejecting stored instances after a
     * recompile that leaves the fields compatible.
     */
    private static final long serialVersionUID = 3497131154016668253L;

    @SerializedName("start")
    private String mStartDate;

    @SerializedName("end")
    private String mEndDate;

    @SerializedName("genre_id")
    private String mGenreId;

    public String getEndDate() {
        return mEndDate;
    }

    public String getGenreId() {
        return mGenreId;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public void setGenreId(String genreId) {
        mGenreId = genreId;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

}
