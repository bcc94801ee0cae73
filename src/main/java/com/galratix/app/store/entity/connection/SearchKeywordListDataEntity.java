/*
 * Holds the search suggestion lists read from one JSON object, split by app or browser and by
 * general or adult. Keywords are plain strings, while genres and tags are
 * SearchKeywordArticleEntity items. The class has no setters, so only deserialization fills the
 * fields, and any list whose key is missing stays null.
 */
package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchKeywordListDataEntity implements Serializable {
    @SerializedName("keyword_app_general")
    private List<String> keywordAppGeneral;

    @SerializedName("keyword_app_adult")
    private List<String> keywordAppAdult;

    @SerializedName("keyword_browser_general")
    private List<String> keywordBrowserGeneral;

    @SerializedName("keyword_browser_adult")
    private List<String> keywordBrowserAdult;

    /**
     * Genre and tag lists are split only into general and adult, not by app or browser.
     */
    @SerializedName("genre_general")
    private List<SearchKeywordArticleEntity> genreGeneral;

    @SerializedName("genre_adult")
    private List<SearchKeywordArticleEntity> genreAdult;

    @SerializedName("tag_general")
    private List<SearchKeywordArticleEntity> tagGeneral;

    @SerializedName("tag_adult")
    private List<SearchKeywordArticleEntity> tagAdult;

    public List<SearchKeywordArticleEntity> getGenreAdult() {
        return genreAdult;
    }

    public List<SearchKeywordArticleEntity> getGenreGeneral() {
        return genreGeneral;
    }

    public List<String> getKeywordAppAdult() {
        return keywordAppAdult;
    }

    public List<String> getKeywordAppGeneral() {
        return keywordAppGeneral;
    }

    public List<String> getKeywordBrowserAdult() {
        return keywordBrowserAdult;
    }

    public List<String> getKeywordBrowserGeneral() {
        return keywordBrowserGeneral;
    }

    public List<SearchKeywordArticleEntity> getTagAdult() {
        return tagAdult;
    }

    public List<SearchKeywordArticleEntity> getTagGeneral() {
        return tagGeneral;
    }
}
