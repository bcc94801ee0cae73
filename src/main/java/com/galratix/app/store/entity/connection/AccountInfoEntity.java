/*
 * A Serializable holder for one tester flag read from the JSON key "IsTester". The fixed
 * serialVersionUID keeps stored serialized copies readable when fields change.
 */
package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountInfoEntity implements Serializable {
    private static final long serialVersionUID = 464455782805245261L;
    @SerializedName("IsTester")
    private boolean isTester;

    public boolean getIsTester() {
        return this.isTester;
    }

    public void setIsTester(boolean isTester) {
        this.isTester = isTester;
    }
}
