/*
 * Holds an app-list response: an ApiResult whose data member groups the player's age-check result,
 * the application list and a total count. Gson fills each of the three from the key named in its
 * annotation. Callers read or replace the whole group through getData and setData.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAppListEntity extends ApiResult {

    /**
     * Has no SerializedName, so Gson binds it to a JSON key spelled exactly "data". Renaming the
     * field changes the key it expects.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /** 年齢確認結果 */
        @SerializedName("GamePlayer")
        private GamePlayerEntity gamePlayerEntity;

        /** アプリケーションリスト */
        @SerializedName("Application")
        private List<PaidGameEntity> application;

        /** totalcount  */
        @SerializedName("TotalCount")
        private int totalCount;

        public List<PaidGameEntity> getApplication() {
            return application;
        }

        public GamePlayerEntity getGamePlayerEntity() {
            return gamePlayerEntity;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setApplication(List<PaidGameEntity> application) {
            this.application = application;
        }

        public void setGamePlayerEntity(GamePlayerEntity gamePlayerEntity) {
            this.gamePlayerEntity = gamePlayerEntity;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
