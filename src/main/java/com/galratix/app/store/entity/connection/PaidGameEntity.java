/*
 * Holds one paid game as Gson reads it from a JSON response, and exposes it to shared list and
 * detail code through the MyGameData interface. Most fields are plain values behind getters and
 * setters, and the logic sits in a few derived getters. Price and campaignPrice are kept as
 * strings: isLimitedSell compares them, while getPrText, getSellPriceValue and getLimitedSellPrice
 * build on that comparison or on parsing the strings as numbers. A game counts as a set product
 * when its own flag says so or when its genre list holds the set-product genre code. The derived
 * getters read the fields each time they are called, so a setter call changes their results at
 * once.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.constant.GameType;
import com.galratix.app.store.model.MyGameData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.ViewHelperUtil;

/**
 * 有料ゲームEntity
 */
public class PaidGameEntity implements MyGameData, Serializable {

    /**
     * Kept fixed so that Java serialization stays compatible; changing it makes previously
     * serialized instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -7116575855982059631L;

    /**
     * 購入情報
     */
    @SerializedName("Bought")
    private boolean bought;

    /**
     * Also serves as the interface id through getId and as the key that getThumbnailImageUrl
     * passes on.
     */
    @SerializedName("ProductId")
    private String productId;

    /**
     * タイトル
     */
    private String Title;

    @SerializedName("Sofurin")
    private String sofurin;

    /**
     * 新着フラグ
     */
    @SerializedName("IsNew")
    private String isNew;

    private String AppId;

    /**
     * アップデートフラグ
     */
    private boolean isUpdate;

    /**
     * AppType
     */
    private String appType;

    /**
     * 無料フラグ
     */
    private Boolean isFree;

    /**
     * ImageURL
     */
    private String ImageUrl;

    /**
     * Url
     */
    @SerializedName("Url")
    private String url;

    /**
     * App Version Name
     */
    @SerializedName("AppVersionName")
    private String appVersionName;

    /**
     * App Version Code
     */
    @SerializedName("AppVersionCode")
    private int appVersionCode;

    /**
     * App Description
     */
    @SerializedName("AppDescription")
    private String appDescription;

    /**
     * App Name
     */
    @SerializedName("AppName")
    private String appName;


    /**
     * App OS Version
     */
    @SerializedName("OsVersion")
    private String osVersion;

    /**
     * File Size
     */
    @SerializedName("FileSize")
    private String fileSize;

    /**
     * App Thumbnail Images
     */
    @SerializedName("Thumbnails")
    private String[] thumbnails;

    /**
     * App Package Name
     */
    @SerializedName("PackageName")
    private String packageName;

    @SerializedName("ContentId")
    private String contentId;

    @SerializedName("CategoryName")
    private String categoryName;

    @SerializedName("GameId")
    private String gameId;

    /**
     * A primitive, so it stays 0 when the Point key is absent.
     */
    @SerializedName("Point")
    private int point;

    /**
     * Kept as text: getOriginalPriceValue parses it, and isLimitedSell compares it with
     * campaignPrice ignoring case.
     */
    @SerializedName("Price")
    private String price;

    /**
     * An empty value means no campaign. In that case getSellPriceValue falls back to price and
     * isLimitedSell returns false.
     */
    @SerializedName("CampaignPrice")
    private String campaignPrice;

    /**
     * Hidden by getPrText, which returns null while the game is a limited sell.
     */
    @SerializedName("PrText")
    private String prText;

    /**
     * Begin and End are kept as raw strings; nothing in this class parses or compares them.
     */
    @SerializedName("Begin")
    private String begin;

    @SerializedName("End")
    private String end;


    @SerializedName("IsMakerKeyProduct")
    private boolean isMakerKeyProduct;

    @SerializedName("IsChildProduct")
    private boolean isChildProduct;

    /**
     * This is only the explicit flag: isSetProduct() also checks the genre list, so callers should
     * use that method rather than this value alone.
     */
    @SerializedName("IsSetProduct")
    private boolean isSetProduct;

    @SerializedName("IsHide")
    private boolean isHide;

    /**
     * The JSON key UserHasMakerKey differs from the field name; isHasMakerKey and setHasMakerKey
     * read and write it.
     */
    @SerializedName("UserHasMakerKey")
    private boolean hasMakerKey;

    @SerializedName("ProductParents")
    private List<ProductParentEntity> productParents;


    @SerializedName("Version")
    private String version;

    @SerializedName("Series")
    private List<ArticleEntity> series;

    /**
     * Scanned by isSetProductFromGenre for the GenreCode.SetProduct code.
     */
    @SerializedName("Genre")
    private List<ArticleEntity> genre;

    @SerializedName("Author")
    private List<ArticleEntity> author;

    @SerializedName("Scenario")
    private List<ArticleEntity> scenario;

    @SerializedName("Maker")
    private List<ArticleEntity> maker;

    @SerializedName("Voice")
    private String voice;

    @SerializedName("Player")
    private boolean player;


    /**
     * Genre code that marks a set product when any genre entry carries it; it is compared as an
     * exact string with each entry's getCode().
     */
    public interface GenreCode {
        /**
         * セット売り商品フラグ(ジャンルからの判定に使用)
         */
        String SetProduct = "7267";
    }

    /**
     * Static, so a price pair can be tested without an entity. A campaign price counts only when
     * it is not empty, as CommonUtil.isEmpty judges it, and equals price ignoring case. For
     * example, price "500" with campaign "500" gives true, and with campaign "300" gives false. A
     * null price with a non-empty campaign price also gives false, because equalsIgnoreCase(null)
     * returns false.
     */
    public static boolean isLimitedSell(String price, String campaignPrice) {
        if (CommonUtil.isEmpty(campaignPrice)) {
            return false;
        }
        return campaignPrice.equalsIgnoreCase(price);
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppId() {
        return AppId;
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

    public String getAppVersionName() {
        return appVersionName;
    }

    public List<ArticleEntity> getAuthor() {
        return author;
    }

    public String getBegin() {
        return begin;
    }

    /**
     * Returns the object Gson fills from the Campaign key into the field declared near the end of
     * the class; it is null when that key is absent.
     */
    public PaidAppDetailCampaignInfoEntity getCampaignInfo() {
        return campaignInfo;
    }

    public String getCampaignPrice() {
        return campaignPrice;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getContentId() {
        return contentId;
    }

    public String getEnd() {
        return end;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * Fixed: every instance reports PAID_APP, whatever its data.
     */
    public GameType getGameType() {
        return GameType.PAID_APP;
    }

    public List<ArticleEntity> getGenre() {
        return genre;
    }

    /**
     * The interface id is the product id, not AppId, gameId or contentId.
     */
    @Override
    public String getId() {
        return getProductId();
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    /**
     * The field is boxed, so a null (for example, no matching key in the JSON) reads as false.
     */
    public Boolean getIsFree() {
        if (isFree != null) {
            return isFree;
        }

        return false;
    }

    /**
     * Returns the regular price; while isLimitedSell holds, that equals the campaign price
     * ignoring case.
     */
    public String getLimitedSellPrice() {
        return price;
    }

    public List<ArticleEntity> getMaker() {
        return maker;
    }

    /**
     * Parses price as a double and returns 0.0 when price is null or not a number, because the
     * NullPointerException or NumberFormatException from Double.parseDouble is swallowed. For
     * example, "1200" gives 1200.0 and "abc" gives 0.0, so 0.0 also stands for a missing price.
     */
    public double getOriginalPriceValue() {
        double val = 0.0d;

        try {
            val = Double.parseDouble(price);
        } catch (Exception ignore) {
        }
        return val;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPoint() {
        return point;
    }

    /**
     * Suppresses the promotional text while a limited sell is on, returning null instead of
     * prText.
     */
    public String getPrText() {
        if (isLimitedSell()) {
            return null;
        }
        return prText;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public List<ProductParentEntity> getProductParents() {
        return productParents;
    }

    public List<ArticleEntity> getScenario() {
        return scenario;
    }

    /**
     * Uses the campaign price when it is not empty, and otherwise the regular price. For example,
     * price "1000" with campaign "800" gives 800.0, and with an empty campaign gives 1000.0. A
     * non-empty campaign price that does not parse gives 0.0 rather than falling back to price.
     */
    public double getSellPriceValue() {
        double val = 0.0d;

        if (CommonUtil.isEmpty(getCampaignPrice())) {
            val = getOriginalPriceValue();
        } else {
            try {
                val = Double.parseDouble(getCampaignPrice());
            } catch (Exception ignore) {
            }
        }
        return val;
    }

    public List<ArticleEntity> getSeries() {
        return series;
    }

    public String getSofurin() {
        return sofurin;
    }

    @Override
    public String getThumbnailImageUrl() {
        // Builds the thumbnail URL from the product id through ViewHelperUtil.getPackageUrl with
        // its flag set to true, not from ImageUrl or thumbnails.
        return ViewHelperUtil.getPackageUrl(true, getId());
    }

    public String[] getThumbnails() {
        return thumbnails;
    }


    /**
     * The interface title is the AppName value; setTitle writes the separate Title field, which
     * this getter does not read.
     */
    @Override
    public String getTitle() {
        return getAppName();
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getVoice() {
        return voice;
    }

    public boolean isBought() {
        return bought;
    }

    public boolean isChildProduct() {
        return isChildProduct;
    }

    public boolean isHasMakerKey() {
        return hasMakerKey;
    }


    public boolean isHide() {
        return isHide;
    }

    /**
     * Always false for this type.
     */
    @Override
    public boolean isGeneral() {
        return false;
    }

    public boolean isMakerKeyProduct() {
        return isMakerKeyProduct;
    }

    /**
     * True only for the exact string "1"; null, "0" or any other text gives false.
     */
    public boolean isNew() {
        return "1".equals(isNew);
    }

    public boolean isPlayer() {
        return player;
    }

    /**
     * True when the explicit IsSetProduct flag is set; otherwise it falls back to scanning the
     * genre list.
     */
    @Override
    public boolean isSetProduct() {
        if (isSetProduct) {
            return true;
        }

        return isSetProductFromGenre();
    }

    /**
     * Returns true as soon as one genre entry's code equals GenreCode.SetProduct; a null or empty
     * list gives false without looping.
     */
    public boolean isSetProductFromGenre() {

        if (genre == null || genre.size() == 0) {
            return false;
        }

        for (int i = 0; i < genre.size(); i++) {
            ArticleEntity g = genre.get(i);
            if (GenreCode.SetProduct.equals(g.getCode())) {
                return true;
            }
        }
        return false;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * Maps the interface's update check onto the isUpdate flag.
     */
    @Override
    public boolean isUpdateExists() {
        return isUpdate();
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public void setAppId(String appId) {
        AppId = appId;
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

    public void setAuthor(List<ArticleEntity> author) {
        this.author = author;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public void setCampaignInfo(PaidAppDetailCampaignInfoEntity campaignInfo) {
        this.campaignInfo = campaignInfo;
    }

    public void setCampaignPrice(String campaignPrice) {
        this.campaignPrice = campaignPrice;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGenre(List<ArticleEntity> genre) {
        this.genre = genre;
    }

    public void setHasMakerKey(boolean hasMakerKey) {
        this.hasMakerKey = hasMakerKey;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setIsChildProduct(boolean isChildProduct) {
        this.isChildProduct = isChildProduct;
    }

    public void setIsFree(Boolean isFree) {
        this.isFree = isFree;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }

    /**
     * Stores the flag as "1" or "0", the string form that isNew() tests, so a value set in code
     * reads back unchanged.
     */
    public void setIsNew(boolean isNew) {
        if (isNew) {
            this.isNew = "1";
        } else {
            this.isNew = "0";
        }
    }

    public void setIsSetProduct(boolean isSetProduct) {
        this.isSetProduct = isSetProduct;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setMaker(List<ArticleEntity> maker) {
        this.maker = maker;
    }

    public void setMakerKeyProduct(boolean isMakerKeyProduct) {
        this.isMakerKeyProduct = isMakerKeyProduct;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlayer(boolean player) {
        this.player = player;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPrText(String prText) {
        this.prText = prText;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductParents(List<ProductParentEntity> productParents) {
        this.productParents = productParents;
    }

    public void setScenario(List<ArticleEntity> scenario) {
        this.scenario = scenario;
    }

    public void setSeries(List<ArticleEntity> series) {
        this.series = series;
    }

    public void setSofurin(String sofurin) {
        this.sofurin = sofurin;
    }

    public void setThumbnails(String[] thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * Declared after the methods that use it, which is fine because field order has no effect in
     * Java; Gson fills it from the Campaign key.
     */
    @SerializedName("Campaign")
    private PaidAppDetailCampaignInfoEntity campaignInfo;

    /**
     * Instance form of the static check, using this game's own price and campaignPrice; getPrText
     * depends on it.
     */
    public boolean isLimitedSell() {
        return isLimitedSell(price, campaignPrice);
    }
}
