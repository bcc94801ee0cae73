/*
 * Builds the token API base URL from the environment setting and appends the connect path.
 */
package com.galratix.android.lib.auth;

import android.content.Context;

public final class Urls {

    public static String getTokenUrl(Context context) {
        // 環境設定値から判断
        String baseUrl = null;
        // Values 0, 1 and 2 pick a host. Any other value, for example 5, falls to default and gets
        // the same host as 0.
        switch (Settings.getEnv(context)) {
            case 0:
                baseUrl = "https://evo.dmmapis.com/";
                break;
            case 1:
                baseUrl = "https://stg.gateway.galratix.com/";
                break;
            case 2:
                baseUrl = "https://dev.gateway.galratix.com/";
                break;
            default:
                // 上記以外は本番(evo)へ向ける
                baseUrl = "https://evo.dmmapis.com/";
                break;
        }

        // Every host ends with a slash, so the result always ends in "connect/v1/".
        baseUrl += "connect/v1/";

        return baseUrl;
    }
}
