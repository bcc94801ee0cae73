/*
 * Gson-mapped genre that adds an optional sub_genre_list to the inherited article fields;
 * StoreGameEntity reads its getId and getName when building a NetGameEntity.
 */
package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreGameGenreEntity
        extends StoreGameArticleEntity {

    /**
     * Null when the JSON has no sub_genre_list key.
     */
    @SerializedName("sub_genre_list")
    private List<StoreGameArticleEntity> subGenreList;

    public StoreGameGenreEntity() {
    }

    public List<StoreGameArticleEntity> getSubGenreList() {
        return this.subGenreList;
    }

    public void setSubGenreList(List<StoreGameArticleEntity> subGenreList) {
        this.subGenreList = subGenreList;
    }

}
