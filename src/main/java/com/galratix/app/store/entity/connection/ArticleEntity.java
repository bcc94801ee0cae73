/*
 * Gson model of one article whose JSON keys are capitalised: Id, Code and Name. It is
 * Serializable, so it can be put into a Bundle or Intent extra.
 */
package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One article (genre, series, maker, author, scenario) of a paid game.
 */
public class ArticleEntity implements Serializable {
    @SerializedName("Id")
    private String id;

    @SerializedName("Code")
    private String code;

    @SerializedName("Name")
    private String name;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Only code and name have setters; id keeps the value Gson read.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
