/*
 * Store web API result for a pickup screen: one featured movie, which pairs a game's display data
 * with its media data, and an array of pickup game entries. Gson builds the nested objects from
 * the "movie" and "games" keys. The nested types are non-static inner classes that expose getters
 * only. Any missing object stays null, so callers must walk from the movie to its game or media,
 * checking each level.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

public class GetPickupGamesEntity extends StoreWebApiResult {
    /** ピックアップ動画情報 */
    @SerializedName("movie")
    private PickupMovie movie;

    /** ピックアップゲーム一覧情報 */
    @SerializedName("games")
    private PickupGames[] games;

    public PickupMovie getMovie() {
        return movie;
    }

    /**
     * Returns the parsed array itself, so changes to its elements are seen by every later caller
     * of this getter.
     */
    public PickupGames[] getGames() {
        return games;
    }

    /**
     * ピックアップ動画情報
     */
    public class PickupMovie {
        /** ゲーム情報 */
        @SerializedName("game")
        private PickupMovieGame game;

        /** メディア情報 */
        @SerializedName("media")
        private PickupMovieMedia media;

        public PickupMovieGame getGame() {
            return game;
        }

        public PickupMovieMedia getMedia() {
            return media;
        }
    }

    /**
     * ピックアップ動画　ゲーム情報
     */
    public class PickupMovieGame {
        /** タイトル */
        @SerializedName("title")
        private String title;

        /** サムネイル */
        @SerializedName("thumbnail")
        private String thumbnail;

        /** ジャンル */
        @SerializedName("genre")
        private String genre;

        /** 説明 */
        @SerializedName("description")
        private String description;

        /** 遷移先URL */
        @SerializedName("link")
        private String link;

        /** アプリケーションタイプ */
        @SerializedName("app_type")
        private String appType;

        /** アプリID */
        @SerializedName("app_id")
        private String appId;

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        /**
         * Here genre is a plain string, whereas PickupGames maps the same "genre" key to a
         * StoreGameGenreEntity object.
         */
        public String getGenre() {
            return genre;
        }

        public String getDescription() {
            return description;
        }

        public String getLink() {
            return link;
        }

        /**
         * Here appType is a raw string, while PickupGames parses the same key as an int. Nothing
         * converts between the two, so callers compare this one as text.
         */
        public String getAppType() {
            return appType;
        }

        public String getAppId() {
            return appId;
        }
    }

    /**
     * ピックアップ動画　メディア情報
     */
    public class PickupMovieMedia {
        /** youtubeID */
        @SerializedName("youtube_id")
        private String youtubeId;

        /** ローカル動画パス */
        @SerializedName("file_path")
        private String filePath;

        /**
         * The YouTube id and the file path are returned independently. Nothing here checks which
         * one is set, so the caller decides which media source to use.
         */
        public String getYoutubeId() {
            return youtubeId;
        }

        public String getFilePath() {
            return filePath;
        }
    }

    /**
     * ピックアップゲーム一覧情報
     */
    public class PickupGames {
        /** ジャンル */
        @SerializedName("genre")
        private StoreGameGenreEntity genre;

        /** タイトル */
        @SerializedName("title")
        private String title;

        /** サムネイル */
        @SerializedName("thumbnail")
        private String thumbnail;

        /** 説明 */
        @SerializedName("description")
        private String description;

        /** 遷移先URL */
        @SerializedName("link")
        private String link;

        /** アプリケーションタイプ */
        @SerializedName("app_type")
        private int appType;

        /** アプリID */
        @SerializedName("app_id")
        private String appId;

        /** 新着フラグ */
        @SerializedName("is_new")
        private Boolean isNew;

        public StoreGameGenreEntity getGenre() {
            return genre;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getDescription() {
            return description;
        }

        public String getLink() {
            return link;
        }

        /**
         * Gson reads "app_type" as an int here. A missing key leaves 0, which callers cannot tell
         * apart from a real 0.
         */
        public int getAppType() {
            return appType;
        }

        /**
         * This is a boxed Boolean, so a missing "is_new" key gives null rather than false.
         * Unboxing it directly would then throw NullPointerException.
         */
        public Boolean getIsNew() {
            return isNew;
        }

        public String getAppId() {
            return appId;
        }
    }
}
