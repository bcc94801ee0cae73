/*
 * Gson maps the answer's data object onto Data, whose four string fields take the snake_case keys
 * user_id, oauth_token, oauth_token_secret and st, and each getter only returns its field.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

/** The answer of a guest's application install: the guest's id and OAuth token for the game. */
public class GuestApplicationInstallEntity extends ApiResult {
    /**
     * Null if the answer has no data key; any Data field whose key is missing is null as well.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("user_id")
        private String userId;
        @SerializedName("oauth_token")
        private String oauthToken;
        @SerializedName("oauth_token_secret")
        private String oauthTokenSecret;
        @SerializedName("st")
        private String st;

        public String getUserId() {
            return this.userId;
        }

        public String getOauthToken() {
            return this.oauthToken;
        }

        public String getOauthTokenSecret() {
            return this.oauthTokenSecret;
        }

        public String getSt() {
            return this.st;
        }
    }
}
