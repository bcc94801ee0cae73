/*
 * Gson fills title and description from the JSON keys of the same names; the class implements
 * Serializable.
 */
package com.galratix.app.store.notification.accessRestriction;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 年齢制限対応の webapi からの結果を格納している model クラス。
 */
public class AccessRestrictionModel implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;
}
