/*
 * Parses a response that lists app and browser games as two GameInfo arrays.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** マイゲーム一覧取得ゲーム情報 */
public class MyGameListEntity extends StoreWebApiResult {

    @SerializedName("app")
    private MyGameEntity.GameInfo[] app;

    @SerializedName("browser")
    private MyGameEntity.GameInfo[] browser;

    public List<MyGameEntity.GameInfo> getApp() {
        // Copies into a new ArrayList so callers can add, remove or sort the result without
        // touching the array; the GameInfo objects themselves are shared.
        return new ArrayList<MyGameEntity.GameInfo>(Arrays.asList(app));
    }

    public List<MyGameEntity.GameInfo> getBrowser() {
        return new ArrayList<MyGameEntity.GameInfo>(Arrays.asList(browser));
    }

}
