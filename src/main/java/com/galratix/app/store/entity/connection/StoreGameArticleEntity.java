package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

/**
 * One article (maker, tag, genre) of a Store Web API game: its numeric id and name.
 */
public class StoreGameArticleEntity {
    /**
     * Integer rather than int, so a missing id stays null instead of reading as 0.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The same article in the free-game list's form; a missing id stays null. */
    public NetGameArticleEntity toNetGameArticleEntity() {
        NetGameArticleEntity netGameArticleEntity = new NetGameArticleEntity();
        // An id of 42 becomes the code "42"; a null id gives a null code, not the text "null".
        netGameArticleEntity.setCode(id == null ? null : id.toString());
        netGameArticleEntity.setName(name);
        return netGameArticleEntity;
    }
}
