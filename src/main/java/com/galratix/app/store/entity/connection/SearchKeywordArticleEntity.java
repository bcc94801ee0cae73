package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One genre or tag of the search suggestions: its name and the code a search by it sends.
 */
public class SearchKeywordArticleEntity implements Serializable {
    /**
     * Either field stays null when the answer lacks its key, and the getters pass that null on.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("code")
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
