/*
 * Read-only Gson-mapped pair of an application id and a hash key. Only deserialization fills these
 * fields, because no setter or constructor assigns them.
 */
package com.galratix.app.connection;

import com.google.gson.annotations.SerializedName;

public class ApplicationKey {
    @SerializedName(value = "applicationId")
    private String applicationId;
    @SerializedName(value = "hashKey")
    private String hashKey;

    public final String getApplicationId() {
        return this.applicationId;
    }

    public final String getHashKey() {
        return this.hashKey;
    }
}
