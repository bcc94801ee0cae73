package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the v1 returning-user check (Smartphone_Api_AppStore.IsComeBackUser): the user's games
 * id and whether the user comes back after a pause.
 */
public class IsComebackUserEntity extends ApiResult {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("dmm_games_id")
        private String dmmGamesId;
        /**
         * False when the key is absent, so a missing flag reads as not a returning user.
         */
        @SerializedName("is_comeback_user")
        private boolean isComebackUser;

        public String getDmmGamesId() {
            return dmmGamesId;
        }

        public boolean isComebackUser() {
            return isComebackUser;
        }
    }
}
