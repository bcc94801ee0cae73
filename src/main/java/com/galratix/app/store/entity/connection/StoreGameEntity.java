/*
 * Holds one store game as Gson maps it from snake_case JSON keys, and presents it to list screens
 * through GameListItemData by mapping id, name, middle description, genre name, kind and thumbnail
 * onto that interface. toNetGameEntity converts the record into a NetGameEntity in two steps: a
 * Gson round trip that serializes this object and parses the text as NetGameEntity, then explicit
 * setters for the fields whose shapes differ. The thumbnail falls back to packageSrc when empty,
 * and that fallback also feeds the converted entity's packageSrc. Position is plain mutable state
 * that list code assigns through setPosition.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.recent.GameListItemData;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.galratix.app.store.util.CommonUtil;

public class StoreGameEntity implements GameListItemData {

    @SerializedName("app_id")
    private String appId;
    @SerializedName("app_name")
    private String appName;
    @SerializedName("app_description")
    private String appDes;
    /**
     * Defaults to "" so getDescriptionMiddle yields an empty string, not null, when the JSON omits
     * the key; Gson uses the no-arg constructor, so initializers run before fields are filled.
     */
    @SerializedName("app_description_middle")
    private String appDesMiddle = "";
    @SerializedName("category")
    private List<NetGameArticleEntity> category;
    /**
     * A single object here, but toNetGameEntity hands NetGameEntity a list of at most one
     * converted element.
     */
    @SerializedName("genre")
    private StoreGameGenreEntity genre;
    @SerializedName("os_version")
    private String osVersion;
    @SerializedName("file_size")
    private String fileSize;
    @SerializedName("app_version_code")
    private int appVersionCode;
    @SerializedName("app_version_name")
    private String appVersionName;
    @SerializedName("release_date")
    private String releaseDate;
    /**
     * Converted with toNetGameArticleEntity and wrapped in a one-element list during
     * toNetGameEntity.
     */
    @SerializedName("maker")
    private StoreGameArticleEntity maker;
    @SerializedName("tag")
    private List<StoreGameArticleEntity> tag;
    /**
     * Defaults to "" like packageSrc, so getThumbnail returns "" rather than null when both keys
     * are absent.
     */
    @SerializedName("thumbnail")
    private String thumbnail = "";
    @SerializedName("videos")
    private List<VideoEntity> videos;
    @SerializedName("promotion_urls")
    private String[] promotionUrls;
    @SerializedName("pre_recommends")
    private List<PreRegistrationRecommendEntity> preRegistrationRecommends;
    @SerializedName("support_model")
    private String supportModel;
    /**
     * Only read through the getThumbnail fallback.
     */
    @SerializedName("package_src")
    private String packageSrc = "";

    /**
     * Compared as text: "0" makes isAndroidApp true and "1" makes isBrowserGame true; null or any
     * other value makes both false.
     */
    @SerializedName("app_type")
    private String appType;
    @SerializedName("is_new")
    private boolean isNew;
    @SerializedName("is_pre_registration")
    private boolean isPreReg;
    @SerializedName("is_open")
    private boolean isOpen;
    @SerializedName("is_use")
    private boolean isUse;
    @SerializedName("is_guest")
    private boolean isGuest;
    @SerializedName("is_adult")
    private boolean isAdult;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("community_url")
    private String communityUrl;
    @SerializedName("down_summary_url")
    private String downSumUrl;
    @SerializedName("relational_app_id")
    private String relationalAppId;
    @SerializedName("url")
    private String url;
    private boolean isUpdate;
    /**
     * List slot for GameListItemData; starts at 0 and changes only through setPosition.
     */
    private int position = 0;

    public StoreGameEntity() {
    }

    public String getAppDes() {
        return this.appDes;
    }

    public String getAppDesMiddle() {
        return this.appDesMiddle;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getAppType() {
        return this.appType;
    }

    public int getAppVersionCode() {
        return this.appVersionCode;
    }

    public String getAppVersionName() {
        return this.appVersionName;
    }

    public List<NetGameArticleEntity> getCategory() {
        return this.category;
    }

    public String getCommunityUrl() {
        return this.communityUrl;
    }

    public String getDownSumUrl() {
        return this.downSumUrl;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public StoreGameGenreEntity getGenre() {
        return this.genre;
    }

    public boolean getIsOpen() {
        return this.isOpen;
    }

    public boolean getIsPreReg() {
        return this.isPreReg;
    }

    public boolean getIsUse() {
        return this.isUse;
    }

    public StoreGameArticleEntity getMaker() {
        return this.maker;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public List<PreRegistrationRecommendEntity> getPreRegistrationRecommends() {
        return this.preRegistrationRecommends;
    }

    public String[] getPromotionUrls() {
        return this.promotionUrls;
    }

    public String getRelationalAppId() {
        return this.relationalAppId;
    }

    public String getReleaseDate() {
        return this.releaseDate;
    }

    public String getSupportModel() {
        return this.supportModel;
    }

    public List<StoreGameArticleEntity> getTag() {
        return this.tag;
    }

    /**
     * Returns thumbnail unless CommonUtil.isEmpty reports it empty, then packageSrc; with
     * thumbnail "" and packageSrc "a.png" the result is "a.png".
     */
    public String getThumbnail() {
        return !CommonUtil.isEmpty(this.thumbnail) ? this.thumbnail : this.packageSrc;
    }

    public String getUrl() {
        return this.url;
    }

    public List<VideoEntity> getVideos() {
        return this.videos;
    }

    @Override
    public boolean isAdult() {
        return this.isAdult;
    }

    public boolean isAndroidApp() {
        // The constant is on the left so a null appType yields false instead of throwing.
        return "0".equals(this.appType);
    }

    public boolean isBrowserGame() {
        return "1".equals(this.appType);
    }

    public boolean isGuest() {
        return this.isGuest;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public boolean isUpdate() {
        return this.isUpdate;
    }

    public void setAppDes(String appDes) {
        this.appDes = appDes;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setCategory(List<NetGameArticleEntity> category) {
        this.category = category;
    }

    public void setCommunityUrl(String communityUrl) {
        this.communityUrl = communityUrl;
    }

    public void setDownSumUrl(String downSumUrl) {
        this.downSumUrl = downSumUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setGenre(StoreGameGenreEntity genre) {
        this.genre = genre;
    }

    public void setIsAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public void setIsGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setIsPreReg(boolean isPreReg) {
        this.isPreReg = isPreReg;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setIsUse(boolean isUse) {
        this.isUse = isUse;
    }

    public void setMaker(StoreGameArticleEntity maker) {
        this.maker = maker;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPreRegistrationRecommends(List<PreRegistrationRecommendEntity> preRegistrationRecommends) {
        this.preRegistrationRecommends = preRegistrationRecommends;
    }

    public void setPromotionUrls(String[] promotionUrls) {
        this.promotionUrls = promotionUrls;
    }

    public void setRelationalAppId(String relationalAppId) {
        this.relationalAppId = relationalAppId;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSupportModel(String supportModel) {
        this.supportModel = supportModel;
    }

    public void setTag(List<StoreGameArticleEntity> tag) {
        this.tag = tag;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideos(List<VideoEntity> videos) {
        this.videos = videos;
    }

    /**
     * Fields whose serialized name NetGameEntity also declares carry over through the JSON text;
     * Gson ignores keys NetGameEntity lacks, so anything without a matching name is lost unless
     * set explicitly below.
     */
    public NetGameEntity toNetGameEntity() {
        ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes attributes) {
                // Matched against Java field names, not @SerializedName values, so entries must
                // read "isAdult", not "is_adult"; the four excluded fields are assigned by hand
                // after parsing.
                if (Arrays.asList("genre", "maker", "isAdult", "isNew").contains(attributes.getName())) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> cls) {
                // No whole type is skipped; only the named fields are excluded.
                return false;
            }
        };
        // IDENTITY naming makes unannotated fields such as isUpdate and position serialize under
        // their Java names; the strategy applies to serialization only.
        Gson gson = new GsonBuilder()
                .addSerializationExclusionStrategy(exclusionStrategy)
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .create();
        // Passing getClass() serializes by the runtime type, so a subclass's extra fields are
        // included in the JSON as well.
        NetGameEntity netGameEntity = (NetGameEntity) gson.fromJson(gson.toJson((Object) this, getClass()), NetGameEntity.class);
        // Always assigned, so the converted entity gets an empty list, not null, when this game
        // has no genre.
        ArrayList genres = new ArrayList();
        if (getGenre() != null) {
            NetGameArticleEntity netGameArticleEntity = new NetGameArticleEntity();
            // A null genre id stays null; any other id goes through toString, so an id of 12
            // becomes code "12".
            netGameArticleEntity.setCode(getGenre().getId() == null ? null : getGenre().getId().toString());
            netGameArticleEntity.setName(getGenre().getName());
            genres.add(netGameArticleEntity);
        }
        netGameEntity.setGenre(genres);
        // With no maker the field keeps whatever NetGameEntity starts with, since maker was
        // excluded from the JSON.
        if (getMaker() != null) {
            netGameEntity.setMaker(Collections.singletonList(getMaker().toNetGameArticleEntity()));
        }
        netGameEntity.setIsAdult(isAdult());
        netGameEntity.setIsNew(isNew());
        // Receives the thumbnail-or-packageSrc result, not the raw packageSrc field.
        netGameEntity.setPackageSrc(getThumbnail());
        // Copied directly, so the value does not depend on NetGameEntity declaring the
        // "release_date" key.
        netGameEntity.setReleaseDate(getReleaseDate());
        return netGameEntity;
    }

    @Override
    public String getContentId() {
        return getAppId();
    }

    @Override
    public String getDescriptionMiddle() {
        return getAppDesMiddle();
    }

    @Override
    public String getGameTitle() {
        return getAppName();
    }

    @Override
    public String getGenreName() {
        // Returns null when the genre is absent.
        if (getGenre() == null) {
            return null;
        }
        return getGenre().getName();
    }

    @Override
    public GameListItemData.GameKind getKind() {
        // Only appType "1" maps to Browser; "0", null and every other value map to App.
        return isBrowserGame() ? GameListItemData.GameKind.Browser : GameListItemData.GameKind.App;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public String getThumbnailUrl() {
        return getThumbnail();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }
}
