package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One article (genre, tag) of a free game.
 */
public class NetGameArticleEntity implements Serializable {
    /**
     * The JSON keys are lowercase (id, name), unlike ArticleEntity's capitalized ones.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The article's code is its id. */
    public void setCode(String code) {
        this.id = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
