package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the purchase maintenance check (/maintenance/purchase): whether a maintenance event is
 * on and, in its data, which pay ways it stops.
 */
public class PurchaseMaintenanceEntity extends StoreWebApiResult {
    /** The pay ways a maintenance event can stop. */
    public enum PayWay {
        Credit,
        Deposit
    }

    /**
     * A missing key leaves this false, so an answer without it reads as no maintenance.
     */
    @SerializedName("event")
    private boolean event;
    @SerializedName("data")
    private Data data;

    public boolean getEvent() {
        return this.event;
    }

    public Data getData() {
        return this.data;
    }

    /** Whether the pay way is stopped: an event is on and its data names the pay way. */
    public boolean isMaintenance(PayWay payWay) {
        // A null data block reads as not stopped even while an event is on, and data's flags count
        // only during an event.
        return this.event && this.data != null && this.data.isMaintenance(payWay);
    }

    public static class Data {
        @SerializedName("credit")
        private boolean credit;
        @SerializedName("deposit")
        private boolean deposit;

        public boolean isMaintenance(PayWay payWay) {
            // Any pay way other than Credit, null included, reads the deposit flag.
            return payWay == PayWay.Credit ? this.credit : this.deposit;
        }
    }
}
