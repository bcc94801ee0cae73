/*
 * Maps a coupon record through Gson: ids, display text, images, labels, usage limits and three
 * timestamps. Each timestamp is stored once as a long of Unix time. The String getters format it
 * through CommonUtil's Japan-time-zone converter, and the String setter overloads parse a date
 * string back into the same field. Boxed Integer and Float fields stay null when their key is
 * absent, which keeps "not sent" apart from zero. Primitive fields default to 0 or false.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.util.CommonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponEntity {
    /**
     * Values compared against acquireStatus. An absent status (null), or any other string, matches
     * neither constant.
     */
    public static final String ACQUIRE_STATUS_ACQUIRED = "acquired";
    public static final String ACQUIRE_STATUS_NOT_ACQUIRED = "yet";
    @SerializedName("acquired_status")
    private String acquireStatus;
    @SerializedName("app_id")
    private int appId;
    @SerializedName("banner_type")
    private String bannerType;
    /**
     * The raw Unix time. An absent key leaves 0, which the String getter still formats as a date.
     */
    @SerializedName("begin_at")
    private long beginAt;
    @SerializedName("coupon_id")
    private String couponId;
    @SerializedName("device")
    private String device;
    /**
     * Null when not sent. Unboxing either discount field into a primitive without a null check
     * throws NullPointerException.
     */
    @SerializedName("discount_amount")
    private Integer discountAmount;
    @SerializedName("discount_rate")
    private Float discountRate;
    @SerializedName("end_at")
    private long endAt;
    @SerializedName("explanation")
    private String explanation;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * The getter keeps the "is" prefix (isNearingEnd) but the setter drops it (setNearingEnd), so
     * search by both names when renaming.
     */
    @SerializedName("is_nearing_end")
    private boolean isNearingEnd;
    @SerializedName("is_premium")
    private boolean isPremium;
    /**
     * Null when the key is absent. Each Label's id is compared with the LABEL_ID constants in
     * Label.
     */
    @SerializedName("labels")
    private List<Label> labels;
    @SerializedName("meta_text")
    private String metaText;
    @SerializedName("optional_images")
    private List<OptionalImage> optionalImages;
    /**
     * Null means the count was not sent, which differs from a count of 0.
     */
    @SerializedName("remained_count")
    private Integer remainedCount;
    @SerializedName("remained_count_per_user")
    private Integer remainedCountPerUser;
    @SerializedName("site")
    private String site;
    @SerializedName("sort_order")
    private int sortOrder;
    @SerializedName("title")
    private String title;
    @SerializedName("transition_url")
    private String transitionUrl;
    @SerializedName("use_condition")
    private String useCondition;
    /**
     * The third timestamp, with its own String getter and String setter like beginAt and endAt.
     */
    @SerializedName("use_end_at")
    private long useEndAt;
    /**
     * Null means no limit value was sent; unboxing it needs a null check.
     */
    @SerializedName("use_limit")
    private Integer useLimit;
    @SerializedName("use_limit_per_user")
    private Integer useLimitPerUser;

    public String getAcquireStatus() {
        return this.acquireStatus;
    }

    public int getAppId() {
        return this.appId;
    }

    public String getBannerType() {
        return this.bannerType;
    }

    public long getBeginAt() {
        return this.beginAt;
    }

    /**
     * Passes null as the second argument to CommonUtil's converter, so the output format is
     * whatever that method chooses for null.
     */
    public String getBeginAtString() {
        return CommonUtil.convertUnixTimeToJapanTimeZoneDateString(this.beginAt, null);
    }

    public String getCouponId() {
        return this.couponId;
    }

    public String getDevice() {
        return this.device;
    }

    public Integer getDiscountAmount() {
        return this.discountAmount;
    }

    public Float getDiscountRate() {
        return this.discountRate;
    }

    public long getEndAt() {
        return this.endAt;
    }

    /**
     * Formats endAt the same way as getBeginAtString.
     */
    public String getEndAtString() {
        return CommonUtil.convertUnixTimeToJapanTimeZoneDateString(this.endAt, null);
    }

    public String getExplanation() {
        return this.explanation;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public List<Label> getLabels() {
        return this.labels;
    }

    public String getMetaText() {
        return this.metaText;
    }

    public List<OptionalImage> getOptionalImages() {
        return this.optionalImages;
    }

    public Integer getRemainedCount() {
        return this.remainedCount;
    }

    public Integer getRemainedCountPerUser() {
        return this.remainedCountPerUser;
    }

    public String getSite() {
        return this.site;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTransitionUrl() {
        return this.transitionUrl;
    }

    public String getUseCondition() {
        return this.useCondition;
    }

    public long getUseEndAt() {
        return this.useEndAt;
    }

    /**
     * Formats useEndAt the same way as the other date getters.
     */
    public String getUseEndAtString() {
        return CommonUtil.convertUnixTimeToJapanTimeZoneDateString(this.useEndAt, null);
    }

    public Integer getUseLimit() {
        return this.useLimit;
    }

    public Integer getUseLimitPerUser() {
        return this.useLimitPerUser;
    }

    public boolean isNearingEnd() {
        return this.isNearingEnd;
    }

    public boolean isPremium() {
        return this.isPremium;
    }

    public void setAcquireStatus(String acquireStatus) {
        this.acquireStatus = acquireStatus;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setBeginAt(long beginAt) {
        this.beginAt = beginAt;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountRate(Float discountRate) {
        this.discountRate = discountRate;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public void setMetaText(String metaText) {
        this.metaText = metaText;
    }

    public void setNearingEnd(boolean nearingEnd) {
        this.isNearingEnd = nearingEnd;
    }

    public void setOptionalImages(List<OptionalImage> optionalImages) {
        this.optionalImages = optionalImages;
    }

    public void setPremium(boolean premium) {
        this.isPremium = premium;
    }

    public void setRemainedCount(Integer remainedCount) {
        this.remainedCount = remainedCount;
    }

    public void setRemainedCountPerUser(Integer remainedCountPerUser) {
        this.remainedCountPerUser = remainedCountPerUser;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransitionUrl(String transitionUrl) {
        this.transitionUrl = transitionUrl;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
    }

    public void setUseEndAt(long useEndAt) {
        this.useEndAt = useEndAt;
    }

    public void setUseLimit(Integer useLimit) {
        this.useLimit = useLimit;
    }

    public void setUseLimitPerUser(Integer useLimitPerUser) {
        this.useLimitPerUser = useLimitPerUser;
    }

    /**
     * An overload that parses a Japan-time date string into the same long field, so getBeginAt and
     * getBeginAtString reflect it. Gson sets fields directly, so these String overloads run only
     * when code calls them.
     */
    public void setBeginAt(String dateStr) {
        this.beginAt = CommonUtil.convertJapanTimeZoneDateStringToUnixTime(dateStr);
    }

    /**
     * Parses into endAt in the same way as setBeginAt(String).
     */
    public void setEndAt(String dateStr) {
        this.endAt = CommonUtil.convertJapanTimeZoneDateStringToUnixTime(dateStr);
    }

    /**
     * Parses into useEndAt in the same way as setBeginAt(String).
     */
    public void setUseEndAt(String dateStr) {
        this.useEndAt = CommonUtil.convertJapanTimeZoneDateStringToUnixTime(dateStr);
    }

    /**
     * The constants list the label ids this code names; getId is compared against them, and an
     * unlisted id matches none.
     */
    public static class Label {
        public static final String LABEL_ID_ALMOST_END = "AlmostEnd";
        public static final String LABEL_ID_LIMITED_NUMBER_OF_TIMES = "LimitedNumberOfTimes";
        public static final String LABEL_ID_LIMITED_NUMBER_OF_TIMES_REMAINING = "LimitedNumberOfTimesRemaining";
        public static final String LABEL_ID_NEW_ARRIVAL = "NewArrival";
        public static final String LABEL_ID_PREMIUM_ONLY = "PremiumOnly";
        public static final String LABEL_ID_UNLIMITED_NUMBER_OF_TIMES = "UnlimitedNumberOfTimes";
        @SerializedName("label_id")
        private String id;

        public String getId() {
            return this.id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Pairs an extra image URL with a kind string, both null when absent.
     */
    public static class OptionalImage {
        @SerializedName("image_url")
        private String imageUrl;
        @SerializedName("kind")
        private String kind;

        public String getImageUrl() {
            return this.imageUrl;
        }

        public String getKind() {
            return this.kind;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }
    }
}
