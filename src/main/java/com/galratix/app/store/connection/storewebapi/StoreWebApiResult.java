package com.galratix.app.store.connection.storewebapi;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope every store web API answer shares: an "error" object when the call failed, for example
 * {"error":{"code":2000,"message":"..."}}; entities extend it with their own fields.
 */
public class StoreWebApiResult {
    /**
     * Gson leaves this null when the answer has no error object, so check for null before reading
     * the code.
     */
    @SerializedName("error")
    private Error error;

    public Error getError() {
        return error;
    }

    public static class Error {
        /**
         * 0 when the error object has no code key.
         */
        @SerializedName("code")
        private int code;
        @SerializedName("message")
        private String message;

        public int getCode() {
            return code;
        }
    }
}
