/*
 * Store web API result describing an app update: environment, version, updated value, information
 * lines, subcomment, download URL and size. All of these are strings except the information list.
 * Two getters derive values instead of just returning fields.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ストアWebAPI(getUpdateInfo)用エンティティクラス
 */
public class GetUpdateInfoEntity extends StoreWebApiResult {

    @SerializedName("application_env")
    private String applicationEnv;

    @SerializedName("application_version")
    private String applicationVersion;

    @SerializedName("application_updated")
    private String applicationUpdated;

    @SerializedName("application_information")
    private List<String> applicationInformation;

    @SerializedName("application_subcomment")
    private String applicationSubcomment;

    @SerializedName("application_download_url")
    private String applicationDownloadUrl;

    @SerializedName("application_size")
    private String applicationSize;

    public String getApplicationDownloadUrl() {
        return applicationDownloadUrl;
    }

    public String getApplicationEnv() {
        return applicationEnv;
    }


    /**
     * Joins the information lines with a newline after each one, including the last. For example,
     * ["Fix A", "Fix B"] gives "Fix A\nFix B\n", and an empty list gives "".
     */
    public String getApplicationInformation() {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < applicationInformation.size(); i++) {
            buf.append(applicationInformation.get(i));
            buf.append("\n");
        }
        return buf.toString();
    }

    public String getApplicationSize() {
        return applicationSize;
    }

    public String getApplicationSubcomment() {
        return applicationSubcomment;
    }

    public String getApplicationUpdated() {
        return applicationUpdated;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    /**
     * Returns false for a null or empty subcomment and true otherwise. The result is a boxed
     * Boolean produced by autoboxing, so it is never null.
     */
    public Boolean isSetApplicationSubcomment() {
        if (applicationSubcomment == null) {
            return false;
        }

        return applicationSubcomment.length() > 0;
    }
}
