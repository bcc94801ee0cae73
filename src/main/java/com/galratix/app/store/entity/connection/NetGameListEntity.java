/*
 * Wraps an ApiResult around one page of games: a Data object with a hasNext flag and a list of
 * NetGameEntity, which callers may also build by hand through setData.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NetGameListEntity extends ApiResult {

    /**
     * Has no SerializedName, so Gson reads it from a key named data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setData(boolean hasNext, List<NetGameEntity> netgames) {
        // Data is an inner class, so it is created here bound to this entity; the list is stored
        // as given, not copied, and replaces any earlier Data.
        Data data = new Data();
        data.setHasNext(hasNext);
        data.setFreeAppInfo(netgames);
        setData(data);
    }

    public class Data {

        @SerializedName("hasNext")
        private boolean hasNext;

        @SerializedName("free_appinfo")
        private List<NetGameEntity> freeAppInfo;

        public List<NetGameEntity> getFreeAppInfo() {
            return freeAppInfo;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setFreeAppInfo(List<NetGameEntity> freeAppInfo) {
            this.freeAppInfo = freeAppInfo;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

    }

}
