/*
 * An ApiResult subclass whose data object groups three nested objects. Gson reads "Account" into
 * AccountInfoEntity, "Application" into PaidGameEntity and "GamePlayer" into GamePlayerEntity, so
 * one response fills all three types at once.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

public class GetAppDetailEntity extends ApiResult {
    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * An inner class tied to its GetAppDetailEntity. Any of the three fields is null when its key
     * is missing, so check before dereferencing.
     */
    public class Data {
        @SerializedName("Account")
        private AccountInfoEntity accountInfoEntity;
        /**
         * Read into PaidGameEntity; changing that type changes how the "Application" object is
         * parsed.
         */
        @SerializedName("Application")
        private PaidGameEntity application;
        @SerializedName("GamePlayer")
        private GamePlayerEntity gamePlayer;

        public Data() {
        }

        public AccountInfoEntity getAccountInfoEntity() {
            return this.accountInfoEntity;
        }

        public PaidGameEntity getApplication() {
            return this.application;
        }

        public GamePlayerEntity getGamePlayer() {
            return this.gamePlayer;
        }

        public void setAccountInfoEntity(AccountInfoEntity accountInfoEntity) {
            this.accountInfoEntity = accountInfoEntity;
        }

        public void setApplication(PaidGameEntity application) {
            this.application = application;
        }

        public void setGamePlayer(GamePlayerEntity gamePlayer) {
            this.gamePlayer = gamePlayer;
        }
    }
}
