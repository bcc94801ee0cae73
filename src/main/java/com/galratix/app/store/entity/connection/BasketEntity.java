/*
 * An ApiResult subclass whose data object carries a purchase id and a success flag, mapped from
 * the JSON keys "PurchaseId" and "Success".
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

public class BasketEntity extends ApiResult {
    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * An inner class tied to its BasketEntity. When the key is absent, success stays false and
     * purchaseId stays null.
     */
    public class Data {
        @SerializedName("PurchaseId")
        private String purchaseId;
        @SerializedName("Success")
        private boolean success;

        public Data() {
        }

        public String getPurchaseId() {
            return this.purchaseId;
        }

        public boolean isSuccess() {
            return this.success;
        }

        public void setPurchaseId(String purchaseId) {
            this.purchaseId = purchaseId;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
