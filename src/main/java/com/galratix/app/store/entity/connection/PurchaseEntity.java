/*
 * Extends ApiResult with a Data object that holds the purchase id and a success flag from the
 * response.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

public class PurchaseEntity extends ApiResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        @SerializedName("PurchaseId")
        private String purchaseId;

        /**
         * A primitive, so it reads false when Success is absent.
         */
        @SerializedName("Success")
        private boolean success;

        public String getPurchaseId() {
            return purchaseId;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setPurchaseId(String purchaseId) {
            this.purchaseId = purchaseId;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
