/*
 * Models the initial-info response, whose data splits into sections for the top page, apps,
 * browser games and paid content, plus a list of bottom banners. Top reads every list key that
 * App, Browser and Paid read, and each of those reads a subset. Before, Application and
 * FreeApplication all implement Game, so a list screen can treat entries from different sections
 * alike through one interface. Banner converts its raw type string to a Type constant on each
 * call. Its where value is a plain int that callers may set after parsing.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetIniInfoEntity extends ApiResult {

    /**
     * Common view over Before, Application and FreeApplication: title, image, description, genre
     * list and two kind flags. For Application, the description is always null and both flags are
     * always false.
     */
    public interface Game {
        String getTitle();
        String getImageUrl();
        String getDescription();
        List<NetGameArticleEntity> getGenre();
        public boolean isBrowserGame();
        public boolean isAndroidApp();
    }

    /**
     * Mapped from "data". It stays null when the response has no such key, so check it before
     * reaching any section.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Each section is null when its key is absent from the JSON. Nothing here substitutes an empty
     * section, so callers must null-check a section before reading its lists.
     */
    public class Data {
        @SerializedName("browser")
        private Browser browser;

        @SerializedName("app")
        private App app;

        @SerializedName("paid")
        private Paid paid;

        @SerializedName("top")
        private Top top;

        /** ページ下部に表示するバナーの一覧 */
        @SerializedName("bottom_banners")
        private List<Banner> bottomBanners;

        public App getApp() {
            return app;
        }

        public List<Banner> getBottomBanners() {
            return bottomBanners;
        }

        public Browser getBrowser() {
            return browser;
        }

        public Paid getPaid() {
            return paid;
        }

        public Top getTop() {
            return top;
        }
    }

    public class Top {
        @SerializedName("top_banners")
        private List<TopBanner> topBanners;

        @SerializedName("recommended_free")
        private FreeRecommended freeRecommended;

        @SerializedName("before")
        private ArrayList<Before> before;

        @SerializedName("recommended")
        private Recommended recommended;

        @SerializedName("google_play_store")
        private List<GooglePlayStoreEntity> mGooglePlayStoreEntities;

        public ArrayList<Before> getBefore() {
            return before;
        }

        public FreeRecommended getFreeRecommended() {
            return freeRecommended;
        }

        public List<GooglePlayStoreEntity> getGooglePlayStoreEntities() {
            return mGooglePlayStoreEntities;
        }

        public Recommended getRecommended() {
            return recommended;
        }

        public List<TopBanner> getTopBanners() {
            return topBanners;
        }

        /**
         * Returns true only when the free-recommended block exists and its list has at least one
         * entry. A missing block yields false instead of throwing NullPointerException.
         */
        public boolean hasFreeRecommended() {
            if (freeRecommended != null) {
                return freeRecommended.hasList();
            }
            return false;
        }
    }

    public class App {
        @SerializedName("top_banners")
        private List<TopBanner> topBanners;

        @SerializedName("recommended_free")
        private FreeRecommended freeRecommended;

        @SerializedName("before")
        private ArrayList<Before> before;

        @SerializedName("google_play_store")
        private List<GooglePlayStoreEntity> mGooglePlayStoreEntities;

        public ArrayList<Before> getBefore() {
            return before;
        }

        public FreeRecommended getFreeRecommended() {
            return freeRecommended;
        }

        public List<GooglePlayStoreEntity> getGooglePlayStoreEntities() {
            return mGooglePlayStoreEntities;
        }

        public List<TopBanner> getTopBanners() {
            return topBanners;
        }
    }

    public class Browser {
        @SerializedName("top_banners")
        private List<TopBanner> topBanners;

        @SerializedName("recommended_free")
        private FreeRecommended freeRecommended;

        @SerializedName("before")
        private ArrayList<Before> before;

        public ArrayList<Before> getBefore() {
            return before;
        }

        public FreeRecommended getFreeRecommended() {
            return freeRecommended;
        }

        public List<TopBanner> getTopBanners() {
            return topBanners;
        }
    }

    public class Paid {
        @SerializedName("top_banners")
        private List<TopBanner> topBanners;

        @SerializedName("recommended")
        private Recommended recommended;

        public Recommended getRecommended() {
            return recommended;
        }

        public List<TopBanner> getTopBanners() {
            return topBanners;
        }
    }

    /**
     * Serializable, so a banner can travel where Java serialization is required. The fixed
     * serialVersionUID keeps serialized forms compatible as long as the fields stay the same.
     */
    public class TopBanner implements Serializable {
        private static final long serialVersionUID = 4103457633194088532L;

        @SerializedName("image_url")
        private String imageUrl;

        @SerializedName("app_id")
        private String appId;

        @SerializedName("url")
        private String url;

        public String getAppId() {
            return appId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Serializable game entry whose appType string selects its kind. "0" makes isAndroidApp true,
     * "1" makes isBrowserGame true, and any other value or null makes both false. The ico, link
     * and top-display strings pass through untouched.
     */
    public class Before implements Serializable, Game {
        private static final long serialVersionUID = 2009207818653962679L;

        @SerializedName("app_id")
        private String appId;

        @SerializedName("image_url")
        private String imageUrl;

        @SerializedName("link")
        private String link;

        @SerializedName("title")
        private String title;

        @SerializedName("top_disp")
        private String topDisp;

        @SerializedName("ico")
        private String ico;

        @SerializedName("description")
        private String description;

        @SerializedName("genre")
        private List<NetGameArticleEntity> genre;

        @SerializedName("app_type")
        private String appType;//0:アプリ 1：ゲーム

        public String getAppId() {
            return appId;
        }

        public String getDescription() {
            return description;
        }

        public List<NetGameArticleEntity> getGenre() {
            return genre;
        }

        public String getIco() {
            return ico;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getTopDisp() {
            return topDisp;
        }

        /**
         * Calls equals on the literal, so a null appType returns false without throwing. The same
         * pattern is used for every flag in this file.
         */
        public boolean isAndroidApp() {
            return "0".equals(appType);
        }

        @Override
        public boolean isBrowserGame() {
            return "1".equals(appType);
        }
    }

    public class FreeRecommended {
        @SerializedName("list")
        private List<FreeApplication> list;

        public List<FreeApplication> getList() {
            return list;
        }

        /**
         * A null list and an empty list both give false. For example, a list with 2 entries gives
         * true.
         */
        public boolean hasList() {
            return list != null && list.size() > 0;
        }
    }

    /**
     * Holds the paid recommendation list of Application entries. Unlike FreeRecommended it has no
     * emptiness helper, so callers check the list themselves.
     */
    public class Recommended {
        @SerializedName("list")
        private List<Application> list;

        public List<Application> getList() {
            return list;
        }
    }

    public class Application implements Game {
        @SerializedName("image_url")
        private String imageUrl;

        @SerializedName("content_id")
        private String contentId;

        @SerializedName("title")
        private String title;

        @SerializedName("price")
        private String price;

        @SerializedName("campaign_price")
        private String campaign_price;

        @SerializedName("is_new")
        private String isNew;

        @SerializedName("pr_text")
        private String pr_text;

        @SerializedName("genre")
        private List<NetGameArticleEntity> genre;

        @SerializedName("maker")
        private List<NetGameArticleEntity> maker;

        public String getCampaignPrice() {
            return campaign_price;
        }

        public String getContentId() {
            return contentId;
        }

        public List<NetGameArticleEntity> getGenre() {
            return genre;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public List<NetGameArticleEntity> getMaker() {
            return maker;
        }

        public String getPrText() {
            return pr_text;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Only the exact string "1" counts as new; "0", "true" or null all give false.
         */
        public boolean isNew() {
            return "1".equals(isNew);
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * Always returns null, because no description key is mapped for this type. Code that reads
         * descriptions through Game must allow for that.
         */
        @Override
        public String getDescription() {
            return null;
        }

        /**
         * An Application is reported as neither kind, so both flags are fixed to false whatever
         * the response holds.
         */
        @Override
        public boolean isBrowserGame() {
            return false;
        }

        @Override
        public boolean isAndroidApp() {
            return false;
        }
    }

    /**
     * Uses the same appType rule as Before ("0" for an Android app, "1" for a browser game) and
     * the same "1" rule for isNew. Unlike Before, it is not Serializable.
     */
    public class FreeApplication implements Game {
        @SerializedName("app_id")
        private String appId;
        @SerializedName("image_url")
        private String imageUrl;
        @SerializedName("title")
        private String title;
        @SerializedName("is_new")
        private String isNew;
        @SerializedName("description")
        private String description;
        @SerializedName("genre")
        private List<NetGameArticleEntity> genre;
        @SerializedName("app_type")
        private String appType;//0:アプリ 1：ゲーム

        public String getAppId() {
            return appId;
        }

        public String getDescription() {
            return description;
        }

        public List<NetGameArticleEntity> getGenre() {
            return genre;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public boolean isAndroidApp() {
            return "0".equals(appType);
        }

        @Override
        public boolean isBrowserGame() {
            return "1".equals(appType);
        }

        public boolean isNew() {
            return "1".equals(isNew);
        }
    }

    /**
     * Static nested class, so it can be created without an outer GetIniInfoEntity instance, unlike
     * the other nested classes here.
     */
    public static class Banner {
        @SerializedName("image_url")
        private String imageUrl;

        @SerializedName("type")
        private String type;

        @SerializedName("id")
        private String id;

        @SerializedName("word")
        private String word;

        /**
         * Has no SerializedName and no annotation-driven key, so it is 0 unless the JSON has a
         * "where" key or a caller uses setWhere.
         */
        private int where;

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * Converts the stored string on every call. An unknown or missing type yields null, and a
         * switch on a null enum throws NullPointerException, so test for null first.
         */
        public Type getType() {
            return Type.getType(type);
        }

        public int getWhere() {
            return where;
        }

        public String getWord() {
            return word;
        }

        public void setWhere(int where) {
            this.where = where;
        }

        /**
         * Maps each constant to its wire name. Note that GENRE matches "keyword", not "genre", and
         * FREE_APP_MAKER matches "freeapp_maker".
         */
        public enum Type {
            URL("url"),
            APP("app"),
            MAKER("maker"),
            GENRE("keyword"),
            AUTHOR("author"),
            SERIES("series"),
            FREE_APP("freeapp"),
            FREE_APP_MAKER("freeapp_maker");

            private String mTypeName;

            Type(String typeName) {
                mTypeName = typeName;
            }

            /**
             * Does a linear, case-sensitive search over all eight constants. For example,
             * "freeapp" returns FREE_APP, while "FreeApp" or an empty string returns null.
             */
            public static Type getType(String typeName) {
                if (typeName == null) {
                    return null;
                }

                for (Type type : Type.values()) {
                    if (type != null) {
                        if (typeName.equals(type.getTypeName())) {
                            return type;
                        }
                    }
                }

                return null;
            }

            public String getTypeName() {
                return mTypeName;
            }
        }
    }
}
