package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the maker key resend request (v2 maker-key.resend): whether the key was sent again.
 */
public class ResendMakerKeyEntity extends ApiResult {
    /**
     * Without SerializedName the JSON key follows the field name, so renaming the field changes
     * what is read.
     */
    private Data data;

    public Data getData() {
        return this.data;
    }

    public static class Data {
        @SerializedName("success")
        private boolean success;

        public boolean isSuccess() {
            return this.success;
        }
    }
}
