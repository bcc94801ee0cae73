/*
 * Maps one login bonus record from JSON through Gson: its title, image, date strings, day
 * counters, a grant flag and two lists of LoginBonusItem rewards, all exposed by read-only
 * getters.
 */
package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ・獲得対象期間が終了したログインボーナス
 * ・全て獲得済みのログインボーナス
 * のデータを取得した場合は以下の項目がnullになる。
 * ・id
 * ・imageUrl
 * ・startAt
 * ・endAt
 * ・itemGrantEndAt
 * ・pointExpireAt
 * ・itemList
 * ・compensationList
 */
public class LoginBonusEntity {

    @SerializedName("login_bonus_id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("is_grant")
    private boolean isGrant;

    /**
     * The day counters are primitive ints, so a missing key reads as 0 rather than null, unlike
     * the String and List fields.
     */
    @SerializedName("days")
    private int days;

    @SerializedName("current_day")
    private int currentDay;

    /**
     * Dates and times stay raw strings here; no parsing or time zone handling happens in this
     * class.
     */
    @SerializedName("start_at")
    private String startAt;

    @SerializedName("end_at")
    private String endAt;

    @SerializedName("login_reset_time")
    private String loginResetTime;

    @SerializedName("items")
    private List<LoginBonusItem> itemList;

    @SerializedName("item_grant_end_at")
    private String itemGrantEndAt;

    @SerializedName("point_expire_at")
    private String pointExpireAt;

    /**
     * Compensations use the same LoginBonusItem type as the regular items, so both lists can be
     * read with the same code.
     */
    @SerializedName("compensations")
    private List<LoginBonusItem> compensationList;

    public int getCurrentDay() {
        return currentDay;
    }

    public int getDays() {
        return days;
    }

    public List<LoginBonusItem> getCompensationList() {
        return compensationList;
    }

    public String getEndAt() {
        return endAt;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getItemGrantEndAt() {
        return itemGrantEndAt;
    }

    public List<LoginBonusItem> getItemList() {
        return itemList;
    }

    public String getLoginResetTime() {
        return loginResetTime;
    }

    public String getPointExpireAt() {
        return pointExpireAt;
    }

    public String getStartAt() {
        return startAt;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGrant() {
        return isGrant;
    }

    /**
     * Static, so instances need no enclosing LoginBonusEntity; value and day are ints, so absent
     * keys read as 0, while a missing type stays null.
     */
    public static class LoginBonusItem {

        @SerializedName("type")
        private String type;

        @SerializedName("value")
        private int value;

        @SerializedName("day")
        private int day;

        public int getDay() {
            return day;
        }

        public String getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

    }
}
