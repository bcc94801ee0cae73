/*
 * Parses a game list response into GameInfo objects and offers static helpers that narrow and
 * reorder such lists. Callers read the list with getGames, may filter it by age rating and update
 * flag, and may sort it in place by last play or by title; both sorts put games flagged as
 * updatable first. The update flag and position carry no SerializedName and are set through
 * setIsUpdate and setPosition, and filter and both sorts read the update flag, so it has to be set
 * before they run.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** コンテンツ一覧ゲーム情報 */
public class MyGameEntity extends StoreWebApiResult {

    @SerializedName("mygame")
    private GameInfo[] games;

    /**
     * Wraps the array with Arrays.asList, so the list is fixed-size and backed by the array: add
     * and remove throw UnsupportedOperationException, while the in-place sorts below work and also
     * reorder the array.
     */
    public List<GameInfo> getGames() {
        return Arrays.asList(games);
    }

    /**
     * Builds a new list in input order and leaves the argument untouched. An ageFilterType outside
     * 0 to 2 matches none of the three branches, so the result is empty. Example: ADULT_ONLY with
     * update_only true keeps only games whose is_adult is 1 and whose update flag was set.
     */
    public static List<GameInfo> filter(List<GameInfo> games, int ageFilterType, boolean update_only) {
        List<GameInfo> filteredGames = new ArrayList<GameInfo>();
        for (GameInfo game : games) {

            boolean isValidAgeType = ageFilterType == AgeFilterType.ALL
                    || (ageFilterType == AgeFilterType.GENERAL_ONLY && !game.isAdult())
                    || (ageFilterType == AgeFilterType.ADULT_ONLY && game.isAdult());

            // With update_only false every game passes this test; with it true, games whose flag
            // was never set stay false and are dropped.
            boolean isValidUpdate = !update_only || (game.isUpdate());

            if (isValidAgeType && isValidUpdate) {
                filteredGames.add(game);
            }
        }
        return filteredGames;
    }

    public class GameInfo {

        // アプリID
        @SerializedName("app_id")
        private int appId;

        // アプリフォルダ名
        @SerializedName("app_name")
        private String appName;

        // アプリバージョンコード
        @SerializedName("app_version_code")
        private String appVersionCode;

        // アプリバージョン名
        @SerializedName("app_version_name")
        private String appVersionName;

        // アプリファイルサイズ
        @SerializedName("file_size")
        private String fileSize;

        // 年齢制限
        @SerializedName("is_adult")
        private int isAdult;

        // お薦めアイコンの有無
        @SerializedName("is_new")
        private int isNew;

        // 事前登録アイコンの有無
        @SerializedName("is_pre_registration")
        private int isPreRegistration;

        // 最終プレイ日時
        @SerializedName("latest_playing_at")
        private long latestPlayingAt;

        // 最終プレイ日テキスト
        @SerializedName("latest_playing_text")
        private String latestPlayingText;

        // 最終プレイ日順のインデックス
        @SerializedName("order_by_latest_playing_at")
        private int orderByLatestPlayingAt;

        // プレイ順のインデックス
        @SerializedName("order_by_playstart")
        private int orderByPlayStart;

        // 発売日順のインデックス
        @SerializedName("order_by_release")
        private int orderByRelease;

        // タイトル順のインデックス
        @SerializedName("order_by_title")
        private int orderByTitle;

        // パッケージ名
        @SerializedName("package_name")
        private String packageName;

        // 無料登録日時
        @SerializedName("registered_at")
        private long registeredAt;

        // アイコン画像URL
        @SerializedName("thumbnail")
        private String thumbnail;

        // マイゲーム上の順序を示す配列のインデックス
        private int position = 0;

        // アップデートが存在するか否か
        private boolean isUpdate;

        public int getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppVersionCode() {
            return appVersionCode;
        }

        public String getAppVersionName() {
            return appVersionName;
        }

        public String getFileSize() {
            return fileSize;
        }

        public long getLatestPlayingAt() {
            return latestPlayingAt;
        }

        public String getLatestPlayingText() {
            return latestPlayingText;
        }

        public int getOrderByLatestPlayingAt() {
            return orderByLatestPlayingAt;
        }

        public int getOrderByPlayStart() {
            return orderByPlayStart;
        }

        public int getOrderByRelease() {
            return orderByRelease;
        }

        public int getOrderByTitle() {
            return orderByTitle;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getPosition() {
            return position;
        }

        public long getRegisteredAt() {
            return registeredAt;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        /**
         * The JSON flags are ints and count as true only when exactly 1; 0, 2 or a missing key all
         * read false.
         */
        public boolean isAdult() {
            return isAdult == 1;
        }

        public boolean isNew() {
            return isNew == 1;
        }

        public boolean isPreRegistration() {
            return isPreRegistration == 1;
        }

        public boolean isUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        public void setPosition(int position) {
            this.position = position;
        }

    }

    public interface AgeFilterType {

        // 全て
        public static final int ALL = 0;

        // 全年齢
        public static final int GENERAL_ONLY = 1;

        // 成人コンテンツ
        public static final int ADULT_ONLY = 2;

    }

    /**
     * NFKC正規化し、結合文字を取り除く。
     */
    private static String normalizeText(String text) {
        // NFKC folds compatibility forms, e.g. full-width "Ａ１" becomes "A1", and composes letters
        // with their marks, so a precomposed "é" is kept; the regex then strips only marks from
        // U+0300 to U+036F that are still separate.
        return Normalizer.normalize(text, Normalizer.Form.NFKC).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * Sorts the given list in place and returns the same object, so the list must allow set.
     * Updatable games come first; within each group the order_by_latest_playing_at index rises.
     * Example: A (update, 5), B (no update, 1), C (update, 2) sorts to C, A, B. Collections.sort
     * is stable, so equal indexes keep their input order.
     */
    public static List<GameInfo> sortByLastPlayTime(List<GameInfo> games){
        Collections.sort(games, new Comparator<GameInfo>() {
            @Override
            public int compare(GameInfo lhs, GameInfo rhs) {

                if(lhs.isUpdate() && !rhs.isUpdate()){
                    return -1;

                }else if(!lhs.isUpdate() && rhs.isUpdate()){
                    return 1;

                }else{
                    // Integer.compare avoids the overflow that subtracting two indexes could
                    // cause.
                    return Integer.compare(lhs.getOrderByLatestPlayingAt(), rhs.getOrderByLatestPlayingAt());
                }
            }
        });

        return games;
    }

    /**
     * Same ordering as sortByLastPlayTime, but within each group by the order_by_title index; app
     * names are not compared here.
     */
    public static List<GameInfo> sortByTitle(List<GameInfo> games){

        Collections.sort(games, new Comparator<GameInfo>() {
            @Override
            public int compare(GameInfo lhs, GameInfo rhs) {

                if(lhs.isUpdate() && !rhs.isUpdate()){
                    return -1;

                }else if(!lhs.isUpdate() && rhs.isUpdate()){
                    return 1;

                }else{
                    return Integer.compare(lhs.getOrderByTitle(), rhs.getOrderByTitle());
                }
            }
        });

        return games;
    }

}
