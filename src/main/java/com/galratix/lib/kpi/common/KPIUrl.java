/*
 * Builds each KPI endpoint by appending an API type's value from KPIConst to one fixed base URL.
 * The class holds no state and cannot be instantiated.
 */
package com.galratix.lib.kpi.common;

/**
 * KPI APIの接続先URL
 */
public final class KPIUrl {

    /** KPIサーバのベースURL */
    private static final String BASE_URL = "https://kpi.api.example/api/";

    private KPIUrl() {
    }

    /** DAU送信先 */
    public static String getApiActiveUser() {
        return BASE_URL + KPIConst.API.TYPE.DAU.getValue();
    }

    /** 課金情報送信先 */
    public static String getApiCharge() {
        return BASE_URL + KPIConst.API.TYPE.CHARGE.getValue();
    }
}
