package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One set product that a child product belongs to (PaidGameEntity "ProductParents").
 */
public class ProductParentEntity implements Serializable {
    /**
     * The JSON keys are capitalized (Id, Name), as in ArticleEntity. With only getters, Gson alone
     * fills it.
     */
    @SerializedName("Id")
    private String id;

    @SerializedName("Name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
