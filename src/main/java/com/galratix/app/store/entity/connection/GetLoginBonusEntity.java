/*
 * Store web API result with a list of login bonus entries from "login_bonus_info" and a membership
 * flag from "is_member". The flag stays false when its key is absent.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ストアWebAPI(getLoginBonusEntity)用エンティティクラス
 */
public class GetLoginBonusEntity extends StoreWebApiResult {

    @SerializedName("login_bonus_info")
    private List<LoginBonusEntity> loginBonusList;

    /** 会員かどうかのフラグ */
    @SerializedName("is_member")
    private boolean isMember;

    public List<LoginBonusEntity> getLoginBonusList() {
        return loginBonusList;
    }

    public boolean isMember() {
        return isMember;
    }
}
