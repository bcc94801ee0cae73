/*
 * A StoreWebApiResult subclass adding a mail address and a nickname from "mail_address" and
 * "nickname". Both are read-only and null when absent.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

public class GetAccountInfoEntity extends StoreWebApiResult {
    @SerializedName("mail_address")
    private String mailAddress;
    @SerializedName("nickname")
    private String nickname;

    public String getMailAddress() {
        return this.mailAddress;
    }

    public String getNickname() {
        return this.nickname;
    }
}
