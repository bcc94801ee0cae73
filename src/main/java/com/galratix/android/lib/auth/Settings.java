/*
 * Reads the auth SDK's configuration (client ID, client secret, redirect URL, environment) from
 * the "dmmAuthSdkSettings" preferences, which the getters open lazily into one static field shared
 * by the whole process. saveString writes through that same field without opening it, so a getter
 * must run first or it throws a NullPointerException.
 */
package com.galratix.android.lib.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * 設定管理
 */
public class Settings {

    public static SharedPreferences preferences = null;

    /**
     * 文字列をプリファレンスに保存
     */
    public static boolean saveString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * ClientIdを取得
     *
     * @return String
     */
    public static String getClientId(final Context context) {
        return getPreference(context, "spClientID");
    }

    /**
     * Base64ifyされたClientIdとClientSecretを取得
     *
     * @return String
     */
    public static String getClientInfo(final Context context) {
        // The ID and secret are joined with a colon, then Base64-encoded on one line: ID "a" and
        // secret "b" give "a:b", which encodes to "YTpi".
        return Base64.encodeToString((getClientId(context) + ":" + getPreference(context, "spClientSecret")).getBytes(), Base64.NO_WRAP);
    }

    /**
     * 環境を取得 (0: produce, 2: develop)
     */
    public static int getEnv(final Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("dmmAuthSdkSettings", 0);
        }

        // An unset key reads as -1, and any negative value falls through to 0.
        int env = preferences.getInt("spEnvironmentSwitch", -1);

        if (env >= 0) {
            return env;
        }

        return 0;
    }

    public static String getRedirectUrl(final Context context) {
        return getPreference(context, "spRedirectUrl");
    }

    public static boolean isDevelop(final Context context) {
        // Only the value 2 counts as develop; 0, 1 and every other value do not.
        return (getEnv(context) == 2);
    }

    public static String getPreference(final Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("dmmAuthSdkSettings", 0);
        }
        // A missing key comes back as "", so callers never receive null.
        String value = preferences.getString(key, "");

        if (value.equals("")) {
            return "";
        }

        return value;
    }
}
