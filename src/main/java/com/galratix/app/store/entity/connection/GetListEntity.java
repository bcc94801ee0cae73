package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of the article list API (makers, keywords, online-game genres or tags): the
 * items under data.
 */
public class GetListEntity extends ApiResult {

    /**
     * With no annotation the JSON key is data; the list is null when that key is absent.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One item of the list.
     */
    public static class Data {
        @SerializedName("Id")
        private String id;

        @SerializedName("Name")
        private String name;

        /** 0: the item lists games by its name, else by its id (ArticlesFragment) */
        @SerializedName("Type")
        private Integer type;

        /** リコメンド対象か否か */
        @SerializedName("Flg")
        private boolean flg;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * An Integer, so a missing Type stays null and is told apart from 0, which means the item
         * lists games by its name.
         */
        public Integer getType() {
            return type;
        }

        /**
         * False when the key is absent, so the item then reads as not recommended.
         */
        public boolean isFlg() {
            return flg;
        }
    }
}
