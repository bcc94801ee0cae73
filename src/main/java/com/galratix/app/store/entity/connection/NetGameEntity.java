/*
 * Holds one game parsed by Gson and serves it through three interfaces at once by aliasing
 * getters: id and content id both return appId, title and game title return appName, and image and
 * thumbnail URLs all return packageSrc. The app_type string decides browser versus Android
 * everywhere, and position and the update flag carry list state set through setters.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.constant.GameType;
import com.galratix.app.store.model.MyGameData;
import com.galratix.app.store.recent.GameListItemData;
import com.galratix.app.store.util.CommonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NetGameEntity implements GetIniInfoEntity.Game, MyGameData, GameListItemData, Serializable {

    private static final long serialVersionUID = 3700762304224829156L;

    /**
     * Version code is an int here, while MyGameEntity.GameInfo keeps app_version_code as a String.
     */
    @SerializedName("app_version_code")
    private int appVersionCode;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("package_name")
    private String packageName;

    @SerializedName("app_type")
    private String appType;

    @SerializedName("app_name")
    private String appName;

    @SerializedName("app_description")
    private String appDes;

    /**
     * Defaults to an empty string, so the image getters return "" rather than null when Gson
     * builds the object and the key is absent; an explicit JSON null still sets null.
     */
    @SerializedName("package_src")
    private String packageSrc = "";

    /**
     * Kept as a String and tested against "1", unlike is_adult, which is an int tested against 1;
     * setIsNew writes "1" or "0" to match.
     */
    @SerializedName("is_new")
    private String isNew;

    @SerializedName("is_adult")
    private int isAdult;

    @SerializedName("release_date")
    private String releaseDate;

    @SerializedName("url")
    private String url;

    @SerializedName("down_summary_url")
    private String downSumUrl;

    @SerializedName("genre")
    private List<NetGameArticleEntity> genre;

    @SerializedName("maker")
    private List<NetGameArticleEntity> maker;

    @SerializedName("tag")
    private List<NetGameArticleEntity> tag;

    private int position = 0;

    private boolean isUpdate;

    public String getAppDes() {
        return appDes;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppType() {
        return appType;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    @Override
    public String getContentId() {
        return getAppId();
    }

    @Override
    public String getDescription() {
        return getAppDes();
    }

    /**
     * Returns an empty string rather than null, so callers can use it without a null check.
     */
    @Override
    public String getDescriptionMiddle() {
        return "";
    }

    @Override
    public String getGameTitle() {
        return getAppName();
    }

    /**
     * Follows isAndroidApp, which is the negation of isBrowserGame: app_type "1" gives
     * SOCIAL_BROWSER, any other value, null included, gives SOCIAL_APP.
     */
    public GameType getGameType() {
        if (isAndroidApp()) {
            return GameType.SOCIAL_APP;
        } else {
            return GameType.SOCIAL_BROWSER;
        }
    }

    @Override
    public List<NetGameArticleEntity> getGenre() {
        return genre;
    }

    @Override
    public String getGenreName() {
        // Passes the genre list as stored, which stays null if the JSON had no genre key.
        return CommonUtil.getNamesNetGame(genre);
    }

    @Override
    public String getId() {
        return getAppId();
    }

    @Override
    public String getImageUrl() {
        return getPackageSrc();
    }

    @Override
    public GameListItemData.GameKind getKind() {
        // Uses the same "1" test as isBrowserGame, so getKind and getGameType always agree on the
        // kind.
        return "1".equals(appType) ? GameListItemData.GameKind.Browser : GameListItemData.GameKind.App;
    }

    public List<NetGameArticleEntity> getMaker() {
        return maker;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageSrc() {
        return packageSrc;
    }

    @Override
    public int getPosition() {
        return position;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Delegates through getThumbnailUrl to packageSrc, so all three image getters return one value
     * and setPackageSrc changes them together.
     */
    @Override
    public String getThumbnailImageUrl() {
        return getThumbnailUrl();
    }

    @Override
    public String getThumbnailUrl() {
        return getPackageSrc();
    }

    @Override
    public String getTitle() {
        return getAppName();
    }

    public String getUrl() {
        return url;
    }

    public String getDownSumUrl() {
        return downSumUrl;
    }

    @Override
    public boolean isAdult() {
        return isAdult == 1;
    }

    @Override
    public boolean isAndroidApp() {
        return !isBrowserGame();
    }

    @Override
    public boolean isBrowserGame() {
        // Comparing from the literal side keeps a null appType from throwing; "0", "2" or null all
        // count as Android apps.
        return "1".equals(appType);
    }

    /**
     * The inverse of isAdult, so any is_adult value other than 1 counts as general.
     */
    @Override
    public boolean isGeneral() {
        return !isAdult();
    }

    public boolean isNew() {
        return "1".equals(isNew);
    }

    @Override
    public boolean isSetProduct() {
        return false;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    @Override
    public boolean isUpdateExists() {
        return isUpdate();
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

    public void setGenre(List<NetGameArticleEntity> genre) {
        this.genre = genre;
    }

    /**
     * Stores 1 or 0 so that isAdult and isGeneral read back the same boolean.
     */
    public void setIsAdult(boolean isAdult) {
        this.isAdult = isAdult ? 1 : 0;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew ? "1" : "0";
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setMaker(List<NetGameArticleEntity> maker) {
        this.maker = maker;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageSrc(String packageSrc) {
        this.packageSrc = packageSrc;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
