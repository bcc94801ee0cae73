/*
 * Gson-mapped reply whose data holds the raw global_data map and header_data. globalData is filled
 * only after parsing, by the header connection, which builds it from the map.
 */
package com.galratix.app.header.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class NavigatorInfoFromJsonEntity extends ApiResult {
    public Data data;

    public Data getData() {
        return data;
    }
    public void setData(Data data) {
        this.data = data;
    }

    public class Data<T> {
        @SerializedName("global_data")
        private Map<String, T> globalDataMap;
        @SerializedName("header_data")
        private HeaderInfoFromJsonEntity headerData;

        public GlobalDataFromJsonEntity getGlobalData() {
            return this.globalData;
        }
        public Map<String, T> getGlobalDataMap() {
            return this.globalDataMap;
        }
        public HeaderInfoFromJsonEntity getHeaderData() {
            return this.headerData;
        }
        public void setGlobalData(GlobalDataFromJsonEntity globalData) {
            this.globalData = globalData;
        }
        public void setGlobalDataMap(Map<String, T> globalDataMap) {
            this.globalDataMap = globalDataMap;
        }
        public void setHeaderData(HeaderInfoFromJsonEntity headerData) {
            this.headerData = headerData;
        }

        /**
         * This field has no SerializedName, so Gson reads it only from a JSON key named
         * globalData. The header connection overwrites it through setGlobalData.
         */
        public GlobalDataFromJsonEntity globalData;
    }
}
