/*
 * Store web API result with the API version, current version and redirect URL parsed from
 * snake_case keys. It also has message and version fields with no annotation, which Gson matches
 * against keys spelled "message" and "version". Setters let code fill or override every field
 * after parsing.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

/**
 * ストアWebAPI(getVersionEntity)用エンティティクラス
 */
public class GetVersionEntity extends StoreWebApiResult {
    /** APIバージョン */
    @SerializedName("api_version")
    private String apiVersion;

    /** 現在のバージョン */
    @SerializedName("current_version")
    private String currentVersion;

    /** リダイレクト先URL */
    @SerializedName("redirect_url")
    private String redirectUrl;

    /**
     * Without SerializedName, this field and version bind to keys named exactly like the fields.
     * Renaming either field changes the JSON key it expects.
     */
    private String message;

    private String version;

    public String getApiVersion() {
        return apiVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getMessage() {
        return message;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
